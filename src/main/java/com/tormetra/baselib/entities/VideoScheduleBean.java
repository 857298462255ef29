package com.tormetra.baselib.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The server's answer to a video schedule query: task state, progress, queue and animation
 * timing, the finished video and the storyboard pictures made so far.
 */
public class VideoScheduleBean implements Serializable {
    public String status;
    public int taskStatus;
    public String failReason;
    public int canRetry;
    public String schedule;
    public int waitTime;
    public String moveDistance;
    public String intervalTime;
    public boolean slowDecimalPoint;
    public int retryNum;
    public String scheduleImgUrl;
    public String videoUrl;
    public String videoSize;
    public String duration;
    public String isOver;
    public String promptContent;
    public int totalStoryboardNum;
    public List<StoryBoardImgBean> storyboardImgListResps;

    public String getStatus() {
        return status;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getDuration() {
        return duration;
    }

    public String getScheduleImgUrl() {
        return scheduleImgUrl;
    }

    public String getPromptContent() {
        return promptContent;
    }

    public List<StoryBoardImgBean> getStoryboardImgListResps() {
        return storyboardImgListResps;
    }
}
