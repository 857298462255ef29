/*
 * Converts the platform's EncoderProfiles into CameraX's immutable EncoderProfilesProxy, copying
 * duration, file format and each audio profile as reported, while every video profile gets fixed
 * values for bit depth, chroma subsampling and HDR format.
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
public final class EncoderProfileMapper {

    /**
     * Each audio and video profile is copied in SDK order, and an empty SDK list gives an empty
     * list, never null.
     */
    public static EncoderProfilesProxy buildProfileInfo(EncoderProfiles encoderProfiles) {
        int defaultDuration = encoderProfiles.getDefaultDurationSeconds();
        int recommendedFileFormat = encoderProfiles.getRecommendedFileFormat();

        List<AudioProfile> audioProfilesSdk = encoderProfiles.getAudioProfiles();
        List<EncoderProfilesProxy.AudioProfileProxy> audioProfiles = new ArrayList<>();
        // Each audio profile copies codec, media type, bitrate, sample rate, channels and profile,
        // in create's argument order.
        for (AudioProfile item : audioProfilesSdk) {
            audioProfiles.add(EncoderProfilesProxy.AudioProfileProxy.create(
                    item.getCodec(),
                    item.getMediaType(),
                    item.getBitrate(),
                    item.getSampleRate(),
                    item.getChannels(),
                    item.getProfile()
            ));
        }

        // From the device, video profiles take only codec, media type, bitrate, frame rate, width,
        // height and profile, all getters available since API level 31.
        List<VideoProfile> videoProfilesSdk = encoderProfiles.getVideoProfiles();
        List<EncoderProfilesProxy.VideoProfileProxy> videoProfiles = new ArrayList<>();
        for (VideoProfile item : videoProfilesSdk) {
            // The last three arguments are fixed at bit depth 8, chroma subsampling 0 and HDR
            // format 0, whatever the device reports. Keep them in the order
            // VideoProfileProxy.create expects.
            videoProfiles.add(EncoderProfilesProxy.VideoProfileProxy.create(
                    item.getCodec(),
                    item.getMediaType(),
                    item.getBitrate(),
                    item.getFrameRate(),
                    item.getWidth(),
                    item.getHeight(),
                    item.getProfile(),
                    8,
                    0,
                    0
            ));
        }

        // Duration and file format come first, then the audio list, then the video list.
        return EncoderProfilesProxy.ImmutableEncoderProfilesProxy.create(defaultDuration, recommendedFileFormat, audioProfiles, videoProfiles);
    }
}
