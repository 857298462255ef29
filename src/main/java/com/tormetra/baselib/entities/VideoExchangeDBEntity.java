package com.tormetra.baselib.entities;

import java.io.Serializable;

public class VideoExchangeDBEntity implements Serializable {
    public boolean isExchanging;
    public static final String EXCHANGE_TYPE = "exchange";
    public String dataType;
    public boolean isInLine;
    public Long _id;
    public long normalVideoId;
    public String normalVideoPath;
    public long duration;
    public int uploadState;
    public static final String NORMAL_VIDEO_TYPE = "normal";
    public boolean isUploading;
    public boolean isLoading;
    public int pointsNeed;
    public boolean isExchangeIllegal;
    public boolean isExchangeCancel;
    public int videoWidth;
    public int videoHeight;
    public boolean isExchangeFinish;
    public int likeState;
    public boolean isExchangeFailed;
    public boolean isTopType;
    public boolean isExampleType;
    public boolean isNormalType;
    public boolean isExchangeType;
    public boolean isUploadFailed;
    public boolean isUploaded;
    public String exchangeVideoUrl;
    public int exchangeState;
    public String exchangeVideoPath;
    public String exTaskId;
    public static final String EXAMPLE_TYPE = "example";
    public String tabType;
    public String addTime;
    public String failNotes;
    public int waitMin;
    public int queueCount;

    public boolean getIsExchanging() {
        return isExchanging;
    }

    public boolean getIsInLine() {
        return isInLine;
    }

    public boolean getIsUploading() {
        return isUploading;
    }

    public boolean getIsLoading() {
        return isLoading;
    }

    public boolean getIsExchangeIllegal() {
        return isExchangeIllegal;
    }

    public boolean getIsExchangeCancel() {
        return isExchangeCancel;
    }

    public boolean getIsExchangeFinish() {
        return isExchangeFinish;
    }

    public boolean getIsExchangeFailed() {
        return isExchangeFailed;
    }

    public boolean getIsTopType() {
        return isTopType;
    }

    public boolean getIsExampleType() {
        return isExampleType;
    }

    public boolean getIsNormalType() {
        return isNormalType;
    }

    public boolean getIsExchangeType() {
        return isExchangeType;
    }

    public boolean getIsUploadFailed() {
        return isUploadFailed;
    }

    public boolean getIsUploaded() {
        return isUploaded;
    }

    /** The record is being exchanged now: any earlier outcome is cleared. */
    public void setExchangingState() {
        isExchanging = true;
        isExchangeFinish = false;
        isExchangeFailed = false;
        isExchangeCancel = false;
        isExchangeIllegal = false;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }
}
