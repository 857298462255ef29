/*
 * Flat record for a retried track, with public fields read directly. It shares most track fields
 * with MusicListBean, adds labelContent and must, and has no taskStatus, canRetry or failReason.
 */
package com.tormetra.libaimusic.entities;

public class MusicRetryBackEntity {
    public String labelContent;
    public int must;
    public int id;
    public String tags;
    public String title;
    public String prompt;
    public int status;
    public String addTime;
    public String musicEmotions;
    public int audioLikeOrDislike;
    public String musicGenre;
    public String coverUrl;
    public String taskId;
    public String timbre;
    public String audioUrl;
    public int duration;
    public int promptLikeOrDislike;
    public int absoluteMusic;
    public String inspiration;
    public String instrument;
    public String rhythm;
}
