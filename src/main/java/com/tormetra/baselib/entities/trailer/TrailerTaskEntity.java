/*
 * Holds one trailer video generation task as plain mutable fields, filled either all at once
 * through the full constructor or field by field through the no-argument constructor and setters.
 * Besides the plain accessors, a few derived getters read state: getIsFinished and getVideoPathUrl
 * check whether videoUrl is empty, and getIsBorn, getIsFailed and getIsSuccess test status against
 * 0, 1 and 2. Fields are public and setters store values as given with no checks, so any caller
 * may change a task directly.
 */
package com.tormetra.baselib.entities.trailer;

import android.text.TextUtils;

public class TrailerTaskEntity {

    /**
     * Boxed Long, so it can be null, unlike videoID, which is a primitive long and defaults to 0.
     */
    public Long id;
    public long videoID;//视频id
    public String taskID;

    /**
     * 视频剧本标题
     */
    public String scriptTitle;
    /**
     * 视频剧本内容，生成视频所用的文案
     */
    public String scriptContent;
    public String schedule;
    public String speed;
    public String videoUrl;
    public int videoDuration;
    public boolean isLoad;
    public String scheduleImgUrl;

    public String intervalTime;
    public String updateTime;//更新时间
    public int storyboardMaxSize;//分镜图数量
    /**
     * Kept as a single String; nothing in this class splits or parses it into separate links.
     */
    public String storyboardImgListResps;//分镜图链接

    /**
     * 是否结束
     */
    public String isOver;

    public int retryNum;//重试次数

    public int videoTypeId;//视频类型

    public boolean slowDecimalPoint;
    public boolean isChangeStoryboardPic;//是否更换分镜图
    /**
     * Kept as one String; this class never splits it into separate sort numbers.
     */
    public String changeSorts;//更换的分镜图序列号
    /**
     * 视频路径，视频链接为空时使用
     */
    public String videoPath;
    /**
     * 任务状态 0生成中 1失败 2成功
     */
    public int status;
    /**
     * Stored as an int flag; no getter here turns it into a boolean.
     */
    public int canRetry;// 任务生成失败后，是否允许重试
    public String failReason;// 任务生成失败后的失败原因
    /**
     * Separate from status; none of the derived status getters read this field.
     */
    public int taskStatus;


    /**
     * Assigns each argument to the field of the same name. Many neighbouring parameters share a
     * type (for example the run of Strings from scriptTitle to videoUrl), so passing two of them
     * in swapped order still compiles and silently stores them in the wrong fields.
     */
    public TrailerTaskEntity(Long id,
                             long videoID,
                             String taskID,
                             String scriptTitle,
                             String scriptContent,
                             String schedule,
                             String speed,
                             String videoUrl,
                             int videoDuration,
                             boolean isLoad,
                             String scheduleImgUrl,
                             String intervalTime,
                             String updateTime,
                             int storyboardMaxSize,
                             String storyboardImgListResps,
                             String isOver,
                             int retryNum,
                             int videoTypeId,
                             boolean slowDecimalPoint,
                             boolean isChangeStoryboardPic,
                             String changeSorts,
                             String videoPath,
                             int status,
                             int canRetry,
                             String failReason,
                             int taskStatus) {
        this.id = id;
        this.videoID = videoID;
        this.taskID = taskID;
        this.scriptTitle = scriptTitle;
        this.scriptContent = scriptContent;
        this.schedule = schedule;
        this.speed = speed;
        this.videoUrl = videoUrl;
        this.videoDuration = videoDuration;
        this.isLoad = isLoad;
        this.scheduleImgUrl = scheduleImgUrl;
        this.intervalTime = intervalTime;
        this.updateTime = updateTime;
        this.storyboardMaxSize = storyboardMaxSize;
        this.storyboardImgListResps = storyboardImgListResps;
        this.isOver = isOver;
        this.retryNum = retryNum;
        this.videoTypeId = videoTypeId;
        this.slowDecimalPoint = slowDecimalPoint;
        this.isChangeStoryboardPic = isChangeStoryboardPic;
        this.changeSorts = changeSorts;
        this.videoPath = videoPath;
        this.status = status;
        this.canRetry = canRetry;
        this.failReason = failReason;
        this.taskStatus = taskStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getVideoID() {
        return videoID;
    }

    public void setVideoID(long videoID) {
        this.videoID = videoID;
    }

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getScriptTitle() {
        return scriptTitle;
    }

    public void setScriptTitle(String scriptTitle) {
        this.scriptTitle = scriptTitle;
    }


    public String getScriptContent() {
        return scriptContent;
    }

    public void setScriptContent(String scriptContent) {
        this.scriptContent = scriptContent;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getStoryboardMaxSize() {
        return storyboardMaxSize;
    }

    public void setStoryboardMaxSize(int storyboardMaxSize) {
        this.storyboardMaxSize = storyboardMaxSize;
    }

    public String getStoryboardImgListResps() {
        return storyboardImgListResps;
    }

    public void setStoryboardImgListResps(String storyboardImgListResps) {
        this.storyboardImgListResps = storyboardImgListResps;
    }

    public String getScheduleImgUrl() {
        return scheduleImgUrl;
    }

    public void setScheduleImgUrl(String scheduleImgUrl) {
        this.scheduleImgUrl = scheduleImgUrl;
    }

    /**
     * Depends only on videoUrl, never on status or isOver; TextUtils.isEmpty treats both null and
     * "" as empty. For example, a task with status 1 and a non-empty videoUrl still reports
     * finished.
     */
    public boolean getIsFinished() {
        return !TextUtils.isEmpty(videoUrl);
    }

    public String getIsOver() {
        return isOver;
    }

    public void setIsOver(String isOver) {
        this.isOver = isOver;
    }

    /**
     * With the no-argument constructor, status defaults to 0, so a fresh entity reports true here
     * until status is set.
     */
    public boolean getIsBorn() {
        return this.status == 0;
    }

    /**
     * Matches only status 1; it ignores canRetry and failReason.
     */
    public boolean getIsFailed() {
        return this.status == 1;
    }

    /**
     * Matches only status 2 and does not check that videoUrl or videoPath is present.
     */
    public boolean getIsSuccess() {
        return this.status == 2;
    }

    public int getRetryNum() {
        return retryNum;
    }

    public void setRetryNum(int retryNum) {
        this.retryNum = retryNum;
    }

    public int getVideoTypeId() {
        return videoTypeId;
    }

    public void setVideoTypeId(int videoTypeId) {
        this.videoTypeId = videoTypeId;
    }

    public boolean getSlowDecimalPoint() {
        return slowDecimalPoint;
    }

    public void setSlowDecimalPoint(boolean slowDecimalPoint) {
        this.slowDecimalPoint = slowDecimalPoint;
    }

    public boolean getIsChangeStoryboardPic() {
        return isChangeStoryboardPic;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this qualifier.
     */
    public void setIsChangeStoryboardPic(boolean changeStoryboardPic) {
        isChangeStoryboardPic = changeStoryboardPic;
    }

    public String getChangeSorts() {
        return changeSorts;
    }

    public void setChangeSorts(String changeSorts) {
        this.changeSorts = changeSorts;
    }

    public int getStatus() {
        return status;
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * Prefers videoUrl and falls back to videoPath only when videoUrl is null or "". For example,
     * videoUrl "" with videoPath "/a.mp4" gives "/a.mp4". videoPath is returned as is, so the
     * result is null when both fields are null.
     */
    public String getVideoPathUrl() {
        return TextUtils.isEmpty(getVideoUrl()) ? getVideoPath() : getVideoUrl();
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean getIsLoad() {
        return isLoad;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this qualifier.
     */
    public void setIsLoad(boolean load) {
        isLoad = load;
    }

    public String getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(String intervalTime) {
        this.intervalTime = intervalTime;
    }

    public int getCanRetry() {
        return canRetry;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setCanRetry(int canRetry) {
        this.canRetry = canRetry;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    /**
     * Leaves reference fields null, numeric fields 0 and booleans false, so getIsFinished is false
     * and getVideoPathUrl returns null until the fields are filled in.
     */
    public TrailerTaskEntity() {
    }
}
