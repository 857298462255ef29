package com.tormetra.libaimusic.entities;

/**
 * Flat record with public fields for one task's progress and track data. It repeats
 * MusicListBean's track fields, including taskStatus, canRetry, failReason and inspiration, but
 * has no channel, lastTime or audioSize.
 */
public class MusicScheduleResult {

    public int taskStatus;
    public String addTime;
    public int id;
    public String prompt;
    public int status;
    public String tags;
    public String title;
    public String audioUrl;
    public String coverUrl;
    public int duration;
    public int audioLikeOrDislike;
    public int promptLikeOrDislike;
    public int absoluteMusic;
    public String instrument;
    public String rhythm;
    public String musicEmotions;
    public String musicGenre;
    public String taskId;
    public String timbre;
    public int canRetry;
    public String failReason;
    public String inspiration;
}
