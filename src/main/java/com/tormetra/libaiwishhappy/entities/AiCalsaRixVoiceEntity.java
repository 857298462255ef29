/*
 * Plain holder for one voice task's status, result url, display fields and playback flag; tag
 * starts empty while the other strings start null.
 */
package com.tormetra.libaiwishhappy.entities;

public class AiCalsaRixVoiceEntity {
    public int id;
    public int type;
    public int taskStatus;
    public int canRetry;
    public String url;
    public String taskId;
    public String failReason;
    public String icon;
    public String title;
    public String tag = "";
    public boolean isPlay;
}
