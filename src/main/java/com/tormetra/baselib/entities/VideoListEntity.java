/*
 * One video in the local list. It holds its task ID and title, the script text, BGM and voice
 * references, input and output paths, timing, size, failure reason and a selection flag. id is a
 * boxed Long, null until stored.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class VideoListEntity implements Serializable {
    public Long id;
    public String taskId;
    /**
     * bgmEntityId and voiceEntityId are long record IDs, kept apart from the int bgmId and voiceId
     * below.
     */
    public long bgmEntityId;
    public long voiceEntityId;
    public String title;
    public String dramaContent;
    public int voiceId;
    public int bgmId;
    public String bgmConnectPath;
    public String storyboardVideoPath;
    public String inVideoPath;
    public String outVideoPath;
    public String duration;
    public String addTime;
    public String tag;
    public boolean boardFail;
    public long boardTime;
    public long talkEntityId;
    public boolean isAiBorn;
    public String sceneKey;
    public int modelVal;
    public long videoSize;
    public String failReason;
    public boolean isFromAdjust;
    public String hideAdjustTime;
    public boolean checked;
}
