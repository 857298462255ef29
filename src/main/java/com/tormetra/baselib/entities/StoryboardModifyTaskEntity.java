/*
 * One storyboard modification task. It holds the task ID, a back task ID and a video task ID, the
 * modify and request types, and valid and adopt flags. It is tied to a video by videoId and to a
 * shot by storyboardSort.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class StoryboardModifyTaskEntity implements Serializable {
    public Long id;
    public String taskId;
    public int modifyType;
    public int requestType;
    public boolean isValid;
    public String backTaskId;
    public boolean isAdopt;
    public String videoTaskId;
    public int storyboardSort;
    public long videoId;

    public String getTaskId() {
        return taskId;
    }
}
