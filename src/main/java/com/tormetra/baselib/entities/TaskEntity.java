/*
 * A video-making task as the app tracks it: script inputs, progress strings, task and mix status
 * codes, and the local and remote video. Besides plain getters and setters, the mix getters turn
 * mixTaskStatus into states. getVideoPathUrl picks the remote URL over the local path.
 */
package com.tormetra.baselib.entities;

import android.text.TextUtils;

import java.io.Serializable;

public class TaskEntity implements Serializable {
    public String scriptTheme;
    public boolean isMixVideoStyle;
    public String taskID;
    public String schedule;
    public boolean isAiScript;
    public String scriptMainKeywords;
    public int videoTypeId;
    public String speed;
    public String targetSchedule;
    public String updateTime;
    public int status;
    public int taskStatus;
    public String failReason;
    public int canRetry;
    public String intervalTime;
    public String scheduleImgUrl;
    public String storyboardImgListResps;
    public String isOver;
    public boolean slowDecimalPoint;
    public int retryNum;
    public String videoUrl;
    public int videoDuration;
    public String videoPath;
    /**
     * Boxed Long, null until the record gets an id.
     */
    public Long id;
    public String changeSorts;
    public int scheduleStatus;
    public int mixStatus;
    public int mixTaskStatus;
    public int queueWaitTime;
    public boolean isChangeStoryboardPic;
    public long videoID;
    public boolean isLoad;
    public int storyboardMaxSize;

    public String getVideoPathUrl() {
        // TextUtils.isEmpty is true for both null and "". For example, videoUrl "" with videoPath
        // "/a.mp4" returns "/a.mp4". If both are empty, videoPath is returned as it stands,
        // possibly null.
        return TextUtils.isEmpty(videoUrl) ? videoPath : videoUrl;
    }

    public String getScriptTheme() {
        return scriptTheme;
    }

    public String getScriptMainKeywords() {
        return scriptMainKeywords;
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * mixTaskStatus codes as these getters read them: 0 waiting in line, 50 being made, 100 done,
     * above 100 failed.
     */
    public boolean getIsMixSuccess() {
        return mixTaskStatus == 100;
    }

    public String getStoryboardImgListResps() {
        return storyboardImgListResps;
    }

    /**
     * For example, 150 counts as failed. A value such as 70 matches none of success, failed or
     * being made.
     */
    public boolean getIsMixFailed() {
        return mixTaskStatus > 100;
    }

    public boolean getIsMixInline() {
        return mixTaskStatus == 0;
    }

    /**
     * Also true while waiting (0), so getIsMixInline is a subset of this.
     */
    public boolean getIsMixBorn() {
        return mixTaskStatus == 0 || mixTaskStatus == 50;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public void setIsAiScript(boolean isAiScript) {
        this.isAiScript = isAiScript;
    }

    public void setScriptTheme(String scriptTheme) {
        this.scriptTheme = scriptTheme;
    }

    public void setScriptMainKeywords(String scriptMainKeywords) {
        this.scriptMainKeywords = scriptMainKeywords;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public void setVideoTypeId(int videoTypeId) {
        this.videoTypeId = videoTypeId;
    }
}
