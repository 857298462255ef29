/*
 * Holds one drawing task as a mutable record: prompt id, Chinese and plain prompt texts, type,
 * compare id, task id, status, message, image size and start time. Every field is public, so
 * callers can read or write it directly as well as through the accessors. Only some fields have
 * getters and only some have setters.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class AiDrawTaskBean implements Serializable {
    /**
     * startTime has a setter but no getter, so it is read straight from the field; msg and imgSize
     * likewise have no getter.
     */
    public long startTime;
    public long promptId;
    public String cnPrompts;
    public int type;
    public String compareId;
    public String taskId;
    public int status;
    public String msg;
    public String prompts;
    public String imgSize;

    public long getPromptId() {
        return promptId;
    }

    public String getCnPrompts() {
        return cnPrompts;
    }

    public int getType() {
        return type;
    }

    public String getCompareId() {
        return compareId;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getStatus() {
        return status;
    }

    public String getPrompts() {
        return prompts;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setPromptId(long promptId) {
        this.promptId = promptId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setPrompts(String prompts) {
        this.prompts = prompts;
    }

    public void setCnPrompts(String cnPrompts) {
        this.cnPrompts = cnPrompts;
    }

    public void setImgSize(String imgSize) {
        this.imgSize = imgSize;
    }
}
