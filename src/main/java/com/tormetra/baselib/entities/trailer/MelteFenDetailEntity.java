/*
 * Serializable detail data for a trailer: its script, the chosen background sound and timbre by id
 * and name, speech pitch, speed and emotion as strings, a url, the video size and a voice icon
 * url; the getters return fields unchanged.
 */
package com.tormetra.baselib.entities.trailer;

import java.io.Serializable;

public class MelteFenDetailEntity implements Serializable {
    public String script;
    public String backgroundSoundId;
    public String timbreId;
    public String backgroundSoundName;
    public String timbreName;
    public String speechPitch;
    public String speechSpeed;
    public String speechEmotion;
    public String url;
    /**
     * A plain int, so it reads 0 when never set.
     */
    public int videoSize;
    public String voice_icon_url;

    public String getSpeechEmotion() {
        return speechEmotion;
    }

    public String getSpeechPitch() {
        return speechPitch;
    }

    public String getSpeechSpeed() {
        return speechSpeed;
    }

    public String getTimbreId() {
        return timbreId;
    }

    public String getBackgroundSoundId() {
        return backgroundSoundId;
    }

    public int getVideoSize() {
        return videoSize;
    }
}
