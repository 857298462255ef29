/*
 * A face-swap video record as stored locally. It holds the source video, its upload state, the
 * swap task and its result. dataType takes one of three string constants. exchangeState takes one
 * of six int constants. uploadState is a raw int. Every getIs getter compares one field against
 * one value, and each setter writes exactly one field.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class VideoExchangeDBEntity implements Serializable {
    /**
     * dataType values: EXCHANGE_TYPE, NORMAL_VIDEO_TYPE and EXAMPLE_TYPE.
     */
    public static final String EXCHANGE_TYPE = "exchange";
    public String dataType;
    /**
     * Boxed Long, null until the record is stored.
     */
    public Long _id;
    public long normalVideoId;
    public String normalVideoPath;
    public long duration;
    /** -1 being prepared, 0 uploading, 1 uploaded, 2 upload failed; the upload getters read it, the type getters dataType. */
    public int uploadState;
    public static final String NORMAL_VIDEO_TYPE = "normal";
    public int pointsNeed;
    public int videoWidth;
    public int videoHeight;
    public int likeState;
    public boolean isTopType;
    public String exchangeVideoUrl;
    /**
     * Where the face swap stands, kept in the database: {@link #STATE_IN_LINE} (waiting, also
     * while a retry is sent), {@link #STATE_EXCHANGING}, {@link #STATE_SUCCESS},
     * {@link #STATE_FAILED}, {@link #STATE_ILLEGAL} or {@link #STATE_CANCEL}.
     */
    public int exchangeState;
    public static final int STATE_IN_LINE = 0;
    public static final int STATE_EXCHANGING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_ILLEGAL = 4;
    public static final int STATE_CANCEL = 5;
    public String exchangeVideoPath;
    public String exTaskId;
    public static final String EXAMPLE_TYPE = "example";
    public String tabType;
    public String addTime;
    public String failNotes;
    public int waitMin;
    public int queueCount;

    public boolean getIsExchanging() {
        return exchangeState == STATE_EXCHANGING;
    }

    public boolean getIsInLine() {
        return exchangeState == STATE_IN_LINE;
    }

    public boolean getIsUploading() {
        return uploadState == 0;
    }

    public boolean getIsLoading() {
        return uploadState == -1;
    }

    public boolean getIsExchangeIllegal() {
        return exchangeState == STATE_ILLEGAL;
    }

    public boolean getIsExchangeCancel() {
        return exchangeState == STATE_CANCEL;
    }

    public boolean getIsExchangeFinish() {
        return exchangeState == STATE_SUCCESS;
    }

    public boolean getIsExchangeFailed() {
        return exchangeState == STATE_FAILED;
    }

    public boolean getIsTopType() {
        // A flag of its own, independent of dataType.
        return isTopType;
    }

    /**
     * The constant is the receiver of equals, so a null dataType gives false for all three type
     * getters.
     */
    public boolean getIsExampleType() {
        return EXAMPLE_TYPE.equals(dataType);
    }

    public boolean getIsNormalType() {
        return NORMAL_VIDEO_TYPE.equals(dataType);
    }

    public boolean getIsExchangeType() {
        return EXCHANGE_TYPE.equals(dataType);
    }

    public boolean getIsUploadFailed() {
        return uploadState == 2;
    }

    public boolean getIsUploaded() {
        return uploadState == 1;
    }

    /** The record is being exchanged now; the earlier outcome is replaced. */
    public void setExchangingState() {
        exchangeState = STATE_EXCHANGING;
    }

    public void setExSuccessState() {
        exchangeState = STATE_SUCCESS;
    }

    public void setExFailedState() {
        exchangeState = STATE_FAILED;
    }

    public void setExIllegalState() {
        exchangeState = STATE_ILLEGAL;
    }

    public void setExCancelState() {
        exchangeState = STATE_CANCEL;
    }

    /**
     * Takes any int. A value outside -1 to 2, for example 3, makes all four upload getters false.
     */
    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }
}
