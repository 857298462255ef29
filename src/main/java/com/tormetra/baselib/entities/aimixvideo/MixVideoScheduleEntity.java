package com.tormetra.baselib.entities.aimixvideo;

import java.io.Serializable;
import java.util.List;

/**
 * The server's answer to a mix-video schedule query: the task's settings, its state (taskStatus
 * 100 is success, above 100 failure), progress, the montage timeline and the finished video.
 */
public class MixVideoScheduleEntity implements Serializable {
    public String taskId;
    public int taskStatus;
    public int schedule;
    public String failReason;
    public int canRetry;
    public int waitTime;
    public String videoUrl;
    public String pic_url;
    public String videoSize;
    public int videoSizeId;
    public int duration;
    public String text;
    public String speechEmotion;
    public String speechPitch;
    public String speechSpeed;
    public int subtitlePosition;
    public int subtitleSize;
    public String voice_Style;
    public String voiceStyleName;
    public String backgroundSoundId;
    public String backgroundSoundName;
    public String tag1;
    public String tag2;
    public MontageSchedule aiMontageScheduleVO;
    public List<MontageTaskTimeLine> aiMontageTaskTimelineVOList;

    public int getSchedule() {
        return schedule;
    }

    public boolean getIsSuccess() {
        return taskStatus == 100;
    }

    /** Progress animation hints: position, rate, seconds to the next query, subtitle state. */
    public static class MontageSchedule implements Serializable {
        public float schedule;
        public float moveRate;
        public int nextTime;
        public int scheduleStatus;
    }
}
