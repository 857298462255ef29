/*
 * Carries only the thirteen fields shared by every history kind. AiHistoryItemEntity copies each
 * one and adds nothing for this kind, so its extra fields stay at their defaults.
 */
package com.tormetra.baselib.entities.aihistory;

import java.io.Serializable;

/**
 * AI玩法历史记录（history_list 的列表项），列表中转成 AiHistoryItemEntity 展示
 */
public class AiGamePlayHistoryEntity implements Serializable {
    public String id;
    public String taskId;
    public String videoUrl;
    public String videoName;
    public String videoCover;
    public String addTime;
    public int taskStatus;
    public String generateTime;
    public String queueLeng;
    public String waitTime;
    public String auditStatus;
    public String canRetry;
    public String failReason;
}
