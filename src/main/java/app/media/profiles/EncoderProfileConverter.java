/*
 * Converts the platform's EncoderProfiles into CameraX's immutable EncoderProfilesProxy by copying
 * the default duration, the recommended file format and every audio and video profile field by
 * field. The single method reads the SDK object, fills two new lists and wraps them together with
 * the two scalar values.
 */
package app.media.profiles;

import android.media.EncoderProfiles;
import android.media.EncoderProfiles.AudioProfile;
import android.media.EncoderProfiles.VideoProfile;

import java.util.ArrayList;
import java.util.List;

import androidx.camera.core.impl.EncoderProfilesProxy;

/**
 * 将 android.media.EncoderProfiles 等格式转换为应用内部的 EncoderProfileTypes 实体。
 */
public final class EncoderProfileConverter {

    /**
     * Copies every audio and video profile in the order the SDK lists them. An empty SDK list
     * gives an empty list, never null. The result is an ImmutableEncoderProfilesProxy,
     * returned as EncoderProfilesProxy.
     */
    public static EncoderProfilesProxy buildProfileInfo(final EncoderProfiles encoderProfiles) {
        final int defaultDuration = encoderProfiles.getDefaultDurationSeconds();
        final int recommendedFileFormat = encoderProfiles.getRecommendedFileFormat();

        // Each audio profile copies codec, media type, bitrate, sample rate, channels and profile,
        // in the argument order create expects.
        List<AudioProfile> audioProfilesSdk = encoderProfiles.getAudioProfiles();
        final List<EncoderProfilesProxy.AudioProfileProxy> audioProfiles = new ArrayList<>();
        for (final AudioProfile item : audioProfilesSdk) {
            audioProfiles.add(EncoderProfilesProxy.AudioProfileProxy.create(
                    item.getCodec(),
                    item.getMediaType(),
                    item.getBitrate(),
                    item.getSampleRate(),
                    item.getChannels(),
                    item.getProfile()
            ));
        }

        List<VideoProfile> videoProfilesSdk = encoderProfiles.getVideoProfiles();
        final List<EncoderProfilesProxy.VideoProfileProxy> videoProfiles = new ArrayList<>();
        // Video profiles also copy the device's bit depth, chroma subsampling and HDR format.
        // Those getters exist from API level 33, so this method needs a device at that level or
        // higher.
        for (final VideoProfile item : videoProfilesSdk) {
            videoProfiles.add(EncoderProfilesProxy.VideoProfileProxy.create(
                    item.getCodec(),
                    item.getMediaType(),
                    item.getBitrate(),
                    item.getFrameRate(),
                    item.getWidth(),
                    item.getHeight(),
                    item.getProfile(),
                    item.getBitDepth(),
                    item.getChromaSubsampling(),
                    item.getHdrFormat()
            ));
        }

        // Duration and file format come first, then the audio list, then the video list.
        return EncoderProfilesProxy.ImmutableEncoderProfilesProxy.create(defaultDuration, recommendedFileFormat, audioProfiles, videoProfiles);
    }
}
