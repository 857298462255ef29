/*
 * Runs one microphone recording at a time through a process-wide singleton. Its volatile state
 * field is shared between the thread that calls start and stop and the recording thread that start
 * spawns. start moves IDLE to RECORDING and launches that thread, whose read loop runs only while
 * the state stays RECORDING, so stop ends it by switching to STOP. The thread then converts the
 * temporary PCM file and, through finish, passes FINISH and returns to IDLE before the result
 * listener is told. Because IDLE comes first, a new start made from inside that listener is
 * accepted.
 */
package com.tormetra.libaiwishhappy.recorder;

import android.annotation.SuppressLint;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.libaiwishhappy.recorder.mp3.Mp3Encoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import recorder.StateChangeListener;

/**
 * Records from the microphone with AudioRecord on its own thread. The samples go to a temporary
 * PCM file next to the target; when recording stops they are saved in the configured format
 * (WAV gets its header, MP3 is encoded, PCM is kept as it is) and resultListener gets the path of
 * the finished file, or an empty path when nothing could be recorded. The listeners are called on
 * the recording thread.
 */
public final class RecordHelper {
    /**
     * stateListener hears the states in order: a normal run reports RECORDING, STOP, FINISH, then
     * IDLE.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_RECORDING = 2;
    public static final int STATE_PAUSE = 3;
    public static final int STATE_STOP = 4;
    public static final int STATE_FINISH = 5;

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile RecordHelper instance;

    public volatile int state = STATE_IDLE;
    public StateChangeListener stateListener;
    public DataListener dataListener;
    public FileUtils.FileCallback resultListener;
    public SoundSizeListener soundSizeListener;

    public static RecordHelper getInstance() {
        if (instance == null) {
            synchronized (RecordHelper.class) {
                if (instance == null) {
                    instance = new RecordHelper();
                }
            }
        }
        return instance;
    }

    /** Starts recording into filePath. Ignored while a recording runs or without a path. */
    public final void start(String filePath, RecordConfig config) {
        // Only IDLE accepts a start, so a call made during recording, or while the file is still
        // being saved in STOP, is dropped.
        if (state != STATE_IDLE || filePath == null) {
            Log.e("RecordHelper", "start ignored, state: " + state + ", path: " + filePath);
            return;
        }
        // The state is set before the thread starts, so the read loop's first check already sees
        // RECORDING.
        setState(STATE_RECORDING);
        new Thread(new RecordRunnable(filePath, config), "RecordHelper").start();
    }

    /** Ends the running recording; the file is saved and reported on the recording thread. */
    public final void stop() {
        // Calls made in IDLE, STOP or FINISH have no effect, so a repeated stop changes nothing.
        if (state == STATE_RECORDING || state == STATE_PAUSE) {
            setState(STATE_STOP);
        }
    }

    private void setState(int newState) {
        // Listeners run on whichever thread changes the state: the caller's thread for start and
        // stop, the recording thread for finish.
        state = newState;
        if (stateListener != null) {
            stateListener.handleStateChange(newState);
        }
    }

    private void finish(String resultPath) {
        setState(STATE_FINISH);
        setState(STATE_IDLE);
        if (resultListener != null) {
            resultListener.onFinished(resultPath);
        }
    }

    /** Gets each block of recorded PCM bytes. */
    public interface DataListener {
        void onData(byte[] data);
    }

    /** Gets the loudness of each recorded block in decibels (0 for silence). */
    public interface SoundSizeListener {
        void onSoundSize(int soundSize);
    }

    /**
     * Owns the AudioRecord and the temporary file for one recording. filePath is the final target,
     * and the raw samples go to filePath plus ".pcm.tmp".
     */
    private final class RecordRunnable implements Runnable {
        private final String filePath;
        private final RecordConfig config;

        RecordRunnable(String filePath, RecordConfig config) {
            this.filePath = filePath;
            this.config = config;
        }

        @SuppressLint("MissingPermission")
        @Override
        public void run() {
            File pcmFile = new File(filePath + ".pcm.tmp");
            // The buffer is the minimum size AudioRecord accepts for this rate, mask and encoding,
            // so each read returns at most that many bytes. An invalid combination makes setup
            // throw, and the recording then ends through the catch with an empty path.
            int bufferSize = AudioRecord.getMinBufferSize(config.sampleRate, config.getChannelMask(), config.encoding);
            AudioRecord audioRecord = null;
            try {
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, config.sampleRate,
                        config.getChannelMask(), config.encoding, bufferSize);
                byte[] buffer = new byte[bufferSize];
                try (FileOutputStream out = new FileOutputStream(pcmFile)) {
                    audioRecord.startRecording();
                    // The volatile state is re-read after every block, so stop takes effect once
                    // the current read returns.
                    while (state == STATE_RECORDING) {
                        int read = audioRecord.read(buffer, 0, buffer.length);
                        // Reads of zero bytes and negative error codes are skipped, and the loop
                        // keeps polling while the state is still recording.
                        if (read <= 0) {
                            continue;
                        }
                        out.write(buffer, 0, read);
                        if (dataListener != null) {
                            // The listener gets its own copy because the next read overwrites
                            // buffer.
                            byte[] data = new byte[read];
                            System.arraycopy(buffer, 0, data, 0, read);
                            dataListener.onData(data);
                        }
                        if (soundSizeListener != null) {
                            soundSizeListener.onSoundSize(soundSize(buffer, read));
                        }
                    }
                }
                // The output stream is already closed here, so save sees the complete PCM file.
                audioRecord.stop();
                finish(save(pcmFile));
            } catch (Exception e) {
                Log.e("RecordHelper", "record failed", e);
                // On any failure the partial PCM file is removed and the listener gets an empty
                // path.
                pcmFile.delete();
                finish("");
            } finally {
                if (audioRecord != null) {
                    // Release runs on both the success and failure paths and frees the microphone
                    // for the next recording.
                    audioRecord.release();
                }
            }
        }

        private String save(File pcmFile) throws IOException {
            File target = new File(filePath);
            // The enum has three values, so the default branch handles WAV.
            switch (config.format) {
                case PCM:
                    // PCM needs no conversion, so the temporary file becomes the target. A failed
                    // rename is turned into an exception so that the catch reports an empty path.
                    if (!pcmFile.renameTo(target)) {
                        throw new IOException("cannot rename " + pcmFile);
                    }
                    break;
                case MP3:
                    encodeMp3(pcmFile, target);
                    pcmFile.delete();
                    break;
                default:
                    writeWav(pcmFile, target);
                    pcmFile.delete();
                    break;
            }
            return target.getPath();
        }

        private void writeWav(File pcmFile, File target) throws IOException {
            int channels = config.getChannelCount();
            int bits = config.getBitsPerSample();
            long dataLength = pcmFile.length();
            // Bytes per second of audio. For example, 16000 Hz mono 16-bit gives 16000 * 1 * 16 /
            // 8 = 32000.
            int byteRate = config.sampleRate * channels * bits / 8;
            try (RandomAccessFile out = new RandomAccessFile(target, "rw");
                 FileInputStream in = new FileInputStream(pcmFile)) {
                // Truncates an existing target so that a shorter recording leaves no trailing
                // bytes of an old file.
                out.setLength(0);
                out.writeBytes("RIFF");
                // RandomAccessFile writes big-endian numbers while WAV fields are little-endian,
                // hence reverseBytes on every number. The RIFF size counts the 36 header bytes
                // after this field plus the data, so 44 header bytes precede the samples.
                out.writeInt(Integer.reverseBytes((int) (36 + dataLength)));
                out.writeBytes("WAVEfmt ");
                // 16 is the length of the fmt chunk body, and the 1 that follows is the PCM format
                // tag.
                out.writeInt(Integer.reverseBytes(16));
                out.writeShort(Short.reverseBytes((short) 1));
                out.writeShort(Short.reverseBytes((short) channels));
                out.writeInt(Integer.reverseBytes(config.sampleRate));
                out.writeInt(Integer.reverseBytes(byteRate));
                // Block align is the number of bytes per sample frame, for example 2 for mono
                // 16-bit.
                out.writeShort(Short.reverseBytes((short) (channels * bits / 8)));
                out.writeShort(Short.reverseBytes((short) bits));
                out.writeBytes("data");
                out.writeInt(Integer.reverseBytes((int) dataLength));
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
        }

        private void encodeMp3(File pcmFile, File target) throws IOException {
            Mp3Encoder.init(config.sampleRate, config.getChannelCount(), config.sampleRate, 32, 7);
            byte[] bytes = new byte[8192];
            short[] samples = new short[bytes.length / 2];
            // Output room is 7200 plus 1.25 bytes per sample, which here is 7200 + 4096 * 1.25 =
            // 12320 bytes per block.
            byte[] mp3Buffer = new byte[(int) (7200 + samples.length * 1.25)];
            try (FileInputStream in = new FileInputStream(pcmFile);
                 FileOutputStream out = new FileOutputStream(target)) {
                int read;
                while ((read = in.read(bytes)) > 0) {
                    // Each sample takes two little-endian bytes, so an odd trailing byte of a read
                    // is dropped.
                    int count = read / 2;
                    for (int i = 0; i < count; i++) {
                        // The low byte is masked so it stays unsigned, while the high byte keeps
                        // its sign. This rebuilds the signed 16-bit value; for example, bytes
                        // 0x10, 0xFF give -240.
                        samples[i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
                    }
                    // The same array is passed for both channel arguments. Only the first count
                    // entries are encoded, so stale values left from an earlier, longer block are
                    // ignored.
                    int encoded = Mp3Encoder.encode(samples, samples, count, mp3Buffer);
                    if (encoded > 0) {
                        out.write(mp3Buffer, 0, encoded);
                    }
                }
                // Flushing writes out whatever the encoder still holds after the last block.
                int flushed = Mp3Encoder.flush(mp3Buffer);
                if (flushed > 0) {
                    out.write(mp3Buffer, 0, flushed);
                }
            }
        }

        /** Loudness of 16-bit samples in decibels relative to one unit; 0 for silence. */
        private int soundSize(byte[] buffer, int length) {
            // 8-bit recordings and blocks shorter than one sample report 0.
            if (config.getBitsPerSample() != 16 || length < 2) {
                return 0;
            }
            double sum = 0;
            int count = length / 2;
            for (int i = 0; i < count; i++) {
                short sample = (short) ((buffer[2 * i] & 0xff) | (buffer[2 * i + 1] << 8));
                // A squared short is at most 32768 * 32768, which still fits in an int before it
                // is added to the double sum.
                sum += sample * sample;
            }
            double mean = sum / count;
            // Mean square power in decibels. For example, samples all at 100 give a mean of 10000,
            // and 10 * log10(10000) = 40. A mean of 1 or less reports 0.
            return mean > 1 ? (int) (10 * Math.log10(mean)) : 0;
        }
    }
}
