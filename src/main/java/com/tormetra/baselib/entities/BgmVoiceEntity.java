package com.tormetra.baselib.entities;

import java.io.Serializable;

/**
 * A background music or voice (timbre) item from the bgm and voice lists, also kept in the local
 * database (_id). type is "bgm" or "voice"; the item with id 0 is the "no music / no voice" row.
 */
public class BgmVoiceEntity implements Serializable {
    public Long _id;
    public int id;
    public String type;
    public String description;
    public String briefIntroduction;
    public String icon;
    public String audioUrl;
    public String audioType;
    public String scriptContent;
    public String speechSpeed;
    public String speechPitch;
    public String speechEmotion;
    public int duration;
    public int status;
    public int isRecommend;
    public boolean isPlay;

    public int getId() {
        return id;
    }

    /** The "no music / no voice" row is the one with id 0. */
    public boolean getIsNoBgmOrVoice() {
        return id == 0;
    }

    /** The list marks an item as recommended with isRecommend 1. */
    public boolean getIsTagRecommend() {
        return isRecommend == 1;
    }

    public String getSpeechSpeed() {
        return speechSpeed;
    }

    public void setSpeechSpeed(String speechSpeed) {
        this.speechSpeed = speechSpeed;
    }

    public String getSpeechPitch() {
        return speechPitch;
    }

    public void setSpeechPitch(String speechPitch) {
        this.speechPitch = speechPitch;
    }

    public String getSpeechEmotion() {
        return speechEmotion;
    }

    public void setSpeechEmotion(String speechEmotion) {
        this.speechEmotion = speechEmotion;
    }
}
