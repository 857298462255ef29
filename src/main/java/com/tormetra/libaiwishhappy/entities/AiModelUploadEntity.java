/*
 * Status of a figure upload task; all three checks look only at taskStatus.
 */
package com.tormetra.libaiwishhappy.entities;

public class AiModelUploadEntity {
    public String url;
    public String taskId;
    public int canRetry;
    public int id;
    public int taskStatus;
    public String failReason;

    public boolean getIsFailed() {
        return taskStatus > 100;
    }

    public boolean getIsSuccess() {
        return taskStatus == 100;
    }

    /**
     * Gives the same result as getIsFailed; failReason is not consulted.
     */
    public boolean getIsIllegal() {
        return taskStatus > 100;
    }
}
