/*
 * Extra data of a video: storyboard completion flags and times, the last storyboard ID, and the
 * story setting and type.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class VideoExpandEntity implements Serializable {
    public Long id;
    public boolean storyboardFinish;
    public long lastStoryboardId;
    public long storyboardFinishTime;
    public long storyboardImgFinishTime;
    public String storyTime;
    public String storyLocation;
    public String storyType;
}
