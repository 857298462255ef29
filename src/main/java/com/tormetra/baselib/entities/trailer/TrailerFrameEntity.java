package com.tormetra.baselib.entities.trailer;

import java.io.Serializable;

/**
 * One storyboard frame of a trailer. status: 1 being checked after an upload, 2 refused by the
 * check, 3 failed, 4 ready (the board sets these); fileType: 1 picture, 2 video.
 */
public class TrailerFrameEntity implements Serializable {
    public int status;
    public String videoTaskId;
    public int sort;
    public String url;
    public int fileType;
    public int isModify;

    /** Replaced by the user since the trailer was made (the board sets isModify to 1). */
    public boolean getIsChanged() {
        return isModify == 1;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public String getVideoTaskId() {
        return videoTaskId;
    }

    public boolean getIsVideoType() {
        return fileType == 2;
    }

    public boolean getIsImageType() {
        return fileType == 1;
    }

    public String getUrl() {
        return url;
    }

    public boolean getIsSuccess() {
        return status == 4;
    }

    public boolean getIsBorn() {
        return status == 1;
    }

    public boolean getIsIllegal() {
        return status == 2;
    }

    public int getFileType() {
        return fileType;
    }

    public boolean getIsFailed() {
        return status == 3;
    }
}
