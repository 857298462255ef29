package com.tormetra.baselib.entities;

import java.io.Serializable;

public class LastVideoSetEntity implements Serializable {
    public String bgmId;
    public String mixTag1;
    public String mixTag2;
    public int videoStyle;
    public int mixVoiceId;
    public int voiceId;
    public String captionConfigContent;
    public int subtitlePosition;
    public int subtitleSize;
    public int captionStyleId;
    public String videoSize;
    public int isAbbreviated;
    public String fontColor;
    public String borderColor;
    public String voiceSpeed;

    public String getBgmId() {
        return bgmId;
    }

    public int getVideoStyle() {
        return videoStyle;
    }

    public int getSubtitlePosition() {
        return subtitlePosition;
    }

    public int getSubtitleSize() {
        return subtitleSize;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public int getIsAbbreviated() {
        return isAbbreviated;
    }

    public void setSubtitlePosition(int subtitlePosition) {
        this.subtitlePosition = subtitlePosition;
    }

    public void setSubtitleSize(int subtitleSize) {
        this.subtitleSize = subtitleSize;
    }

    public void setIsAbbreviated(int isAbbreviated) {
        this.isAbbreviated = isAbbreviated;
    }

    public void setVideoStyle(int videoStyle) {
        this.videoStyle = videoStyle;
    }
}
