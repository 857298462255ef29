/*
 * A video in the user's list, with its task state, its mix state and the local download progress.
 * taskStatus and mixTaskStatus share one code scheme: 0 and 50 mean being made, 100 success and
 * above 100 failed. The download setters keep the downloading and failed flags in step.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;
import java.util.List;

public class VideoDetailEntity implements Serializable {
    public String videoUrl;
    public int status;
    public int taskStatus;
    public String failReason;
    public int canRetry;
    public String title;
    public String videoCover;
    public String taskId;
    public boolean isMixVideoStyle;
    public int ownScript;
    public String duration;
    public String addTime;
    /**
     * Selection flag, read and written through isChecked and setChecked.
     */
    public boolean checked;
    public int mixTaskStatus;
    public int isOpenAdjust;
    public boolean downLoading;
    /** Download progress in percent, 0 to 100. */
    public int downloadProgress;
    public boolean downLoadFail;
    public int videoLikeOrDislike;
    public int mixStatus;
    public int waitTime;
    public int id;
    public boolean isLocation;

    /**
     * Any other code, for example 75 or a negative one, reads as neither making, success nor
     * failed.
     */
    public boolean isMaking() {
        return taskStatus == 0 || taskStatus == 50;
    }

    public boolean isDownLoading() {
        return downLoading;
    }

    public boolean isDownLoadFail() {
        return downLoadFail;
    }

    /** A download has started or is running. */
    public void setDownLoading() {
        downLoading = true;
        downLoadFail = false;
    }

    /** The download finished: neither downloading nor failed any more. */
    public void setDownLoadSuccess() {
        downLoading = false;
        downLoadFail = false;
    }

    /** The download stopped with an error. */
    public void setDownLoadFail() {
        downLoading = false;
        downLoadFail = true;
    }

    /**
     * Same codes as isMaking, applied to mixTaskStatus; isMixInline is the 0 case only.
     */
    public boolean isMixMaking() {
        return mixTaskStatus == 0 || mixTaskStatus == 50;
    }

    public String getDuration() {
        return duration;
    }

    public boolean isMixInline() {
        return mixTaskStatus == 0;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * For example, 101 fails, 100 succeeds, and 0 and 50 are still making.
     */
    public boolean isFail() {
        return taskStatus > 100;
    }

    public boolean isSuccess() {
        return taskStatus == 100;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
