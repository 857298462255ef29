/*
 * Serializable voice option: display text, speech settings, an audio URL with duration and
 * frequency, and a mutable isPlay flag.
 */
package com.tormetra.baselib.entities.aigoodsvcr;

import java.io.Serializable;

public class AiPelreNorVoiceEntity implements Serializable {
    public String icon;
    public String briefIntroduction;
    public String description;
    public String speechEmotion;
    public String speechPitch;
    public String speechSpeed;
    public int id;
    public int isRecommend;
    public int status;
    public String audioUrl;

    public int duration;
    public String audioFrequency;

    public boolean isPlay;

    /**
     * Checks nothing but id; any entry whose id is 0 returns true.
     */
    public boolean getIsNoBgmOrVoice(){
        return id == 0;
    }
}
