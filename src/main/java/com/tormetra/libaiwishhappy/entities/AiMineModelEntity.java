/*
 * Holds the state of one of the user's own figure tasks and derives making, failed, illegal and
 * success flags from taskStatus and failReason.
 */
package com.tormetra.libaiwishhappy.entities;

import android.text.TextUtils;

import java.io.Serializable;

public class AiMineModelEntity implements Serializable {
    public int type;
    public int canRetry;
    public int taskStatus;
    public int id;
    public String url;
    public String taskId;
    public String failReason;

    public boolean getIsMaking() {//是否执行任务中
        // Needs both a status of 0 or 50 and a positive id, so status 50 with id 0 gives false.
        return (taskStatus == 50 || taskStatus == 0) && id > 0;
    }

    /**
     * 是否失败：taskStatus 大于 100，或 failReason 不为空且包含 “内容违规”
     */
    public boolean getIsFailed() {
        return taskStatus > 100 || getIsIllegal();
    }

    public boolean getIsIllegal() {
        return !TextUtils.isEmpty(failReason) && failReason.contains("内容违规");
    }

    public boolean getIsSuccess() {
        return taskStatus == 100;
    }
}
