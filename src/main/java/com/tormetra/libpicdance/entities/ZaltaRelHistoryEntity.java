/*
 * Serializable record of one dance video task, with status, timing, queue and failure fields, plus
 * helpers that turn the raw status codes into checks.
 */
package com.tormetra.libpicdance.entities;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 跳舞视频历史记录
 */
public class ZaltaRelHistoryEntity  implements Serializable {
    public String taskId;
    public int style_id;
    public String style_name;   // 舞蹈名称
    public int duration;
    public int taskStatus;      // 生成状态（100-成功，大于100-失败）
    public String retryTime;
    public String addTime;
    public String videoUrl;    // 视频url
    public int waitTime;        // 预计需要等待多长时间
    public int queueLeng;       // 任务排队顺序
    public int generateTime;
    /**
     * 生成失败信息
     */
    public String failReason;
    public int canRetry;        // 是否可以重试
    public int auditStatus;
    public int sameType;
    public String msg;
    public boolean checked;

    /**
     * Falls back to the fixed text "生成失败" when failReason is null or empty.
     */
    public String getFailReason() {
        return TextUtils.isEmpty(failReason)? "生成失败" : failReason;
    }

    public boolean getIsSuccess() {
        return taskStatus == 100;
    }

    /**
     * A status below 100 makes both this and getIsSuccess false.
     */
    public boolean isFail() { return taskStatus > 100; }

    /**
     * Any non-zero canRetry allows a retry, not just 1.
     */
    public boolean retryDoorOpen() { return canRetry != 0;}
}
