/*
 * Stores a set of video options: background music, mix tags and voices, caption config, subtitle
 * position and size, caption style, video size and style, an abbreviation flag, colors and voice
 * speed. Only six int fields have a getter and setter; the rest are read and written as public
 * fields.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class LastVideoSetEntity implements Serializable {
    public int bgmId;
    public String mixTag1;
    public String mixTag2;
    public int videoStyle;
    public int mixVoiceId;
    public int voiceId;
    public String captionConfigContent;
    public int subtitlePosition;
    public int subtitleSize;
    public int captionStyleId;
    public int videoSize;
    /**
     * Kept as an int rather than a boolean, so any value, not only 0 or 1, can be stored and read
     * back.
     */
    public int isAbbreviated;
    /**
     * Colors are held as strings in whatever form they were given; nothing here parses or checks
     * them.
     */
    public String fontColor;
    public String borderColor;
    public String voiceSpeed;

    public int getBgmId() {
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

    public int getVideoSize() {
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

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    public void setBgmId(int bgmId) {
        this.bgmId = bgmId;
    }

    public void setVideoStyle(int videoStyle) {
        this.videoStyle = videoStyle;
    }
}
