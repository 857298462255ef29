package com.tormetra.libaiwishhappy.recorder;

/**
 * How RecordHelper records: sample rate, AudioFormat encoding and channel mask, the output format
 * and the directory new recordings are written to (it must end with a separator, since the file
 * name is appended to it directly).
 */
public class RecordConfig {
    public int sampleRate = 16000;
    /** An android.media.AudioFormat ENCODING_PCM_ value. */
    public int encoding = android.media.AudioFormat.ENCODING_PCM_16BIT;
    /** An android.media.AudioFormat CHANNEL_IN_ mask; 0 records with the device default. */
    public int channelConfig = android.media.AudioFormat.CHANNEL_IN_MONO;
    public AudioFormat format = AudioFormat.WAV;
    public String recordDir;

    /** The channel mask AudioRecord is opened with. */
    public int getChannelMask() {
        return channelConfig == 0 ? android.media.AudioFormat.CHANNEL_IN_DEFAULT : channelConfig;
    }

    public int getChannelCount() {
        return getChannelMask() == android.media.AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
    }

    public int getBitsPerSample() {
        return encoding == android.media.AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
    }

    /** The file formats a recording can be saved as. */
    public enum AudioFormat {
        MP3(".mp3"),
        WAV(".wav"),
        PCM(".pcm");

        private final String extension;

        AudioFormat(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }
}
