package com.tormetra.baselib.entities.aimixvideo;

import java.io.Serializable;

/**
 * One row of the mix-video history list the server returns (listmontagetaskinfo): the task, its
 * state and progress (taskStatus and schedule as in MixVideoScheduleEntity), and the finished
 * video with its cover, length and text.
 */
public class AiMixVideoHistoryEntity implements Serializable {
    public String taskId;
    public int taskStatus;
    public int schedule;
    public String failReason;
    public int canRetry;
    public int waitTime;
    public String videoUrl;
    public String pic_url;
    public String addTime;
    public int duration;
    public String text;
}
