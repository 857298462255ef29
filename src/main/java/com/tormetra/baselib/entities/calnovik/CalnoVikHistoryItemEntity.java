/*
 * One history list row with task state, timing and result fields, plus the UI flags checked and
 * isAiDrawFuncId. Success and failure are separate booleans, fail and isSuccess, beside the int
 * taskStatus, and nothing here keeps them consistent. Some counts are strings and others ints,
 * such as queueLeng and auditStatus.
 */
package com.tormetra.baselib.entities.calnovik;

import java.io.Serializable;

public class CalnoVikHistoryItemEntity implements Serializable {
    public int taskStatus;
    public boolean checked;
    public String videoPath;
    public String taskId;
    public String retryTime;
    public String waitTime;
    public int queueLeng;
    public String generateTime;
    public String pic_url;
    public boolean fail;
    public String addTime;
    public String failReason;
    public int auditStatus;
    public String canRetry;
    public String msg;
    public String videoUrl;
    public String id;
    public boolean isAiDrawFuncId;
    public int singId;
    public boolean isSuccess;

    public boolean isFail() {
        return fail;
    }

    public String getFailReason() {
        return failReason;
    }

    public boolean getIsAiDrawFuncId() {
        return isAiDrawFuncId;
    }

    /** Marks the item as started from the AI drawing function entry. */
    public void setAiDrawFuncId() {
        isAiDrawFuncId = true;
    }

    public boolean getIsSuccess() {
        return isSuccess;
    }

    /** Whether the server allows retrying this failed task (canRetry other than 0). */
    public boolean retryDoorOpen() {
        // canRetry is a string. Both null and "0" count as closed; any other value, such as "1",
        // opens it.
        return canRetry != null && !"0".equals(canRetry);
    }
}
