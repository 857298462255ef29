package com.tormetra.baselib.entities.trailer;

import java.io.Serializable;

public class TrailerFrameEntity implements Serializable {
    public int status;
    public String videoTaskId;
    public int sort;
    public boolean isChanged;
    public String url;
    public int fileType;
    public int isModify;
    public boolean isVideoType;
    public boolean isImageType;
    public boolean isSuccess;
    public boolean isBorn;
    public boolean isIllegal;
    public boolean isFailed;

    public boolean getIsChanged() {
        return isChanged;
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
        return isVideoType;
    }

    public boolean getIsImageType() {
        return isImageType;
    }

    public String getUrl() {
        return url;
    }

    public boolean getIsSuccess() {
        return isSuccess;
    }

    public boolean getIsBorn() {
        return isBorn;
    }

    public boolean getIsIllegal() {
        return isIllegal;
    }

    public int getFileType() {
        return fileType;
    }

    public boolean getIsFailed() {
        return isFailed;
    }
}
