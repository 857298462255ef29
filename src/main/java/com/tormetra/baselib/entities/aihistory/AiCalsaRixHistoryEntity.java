/*
 * A history row with task state and video fields. AiHistoryItemEntity's constructor copies every
 * field, including figureUrl, inputContent, timbreId and bgmId, into the list item. queueLeng and
 * waitTime are typed as strings.
 */
package com.tormetra.baselib.entities.aihistory;

import java.io.Serializable;

/**
 * 祝福视频历史记录（history_list 的列表项），列表中转成 AiHistoryItemEntity 展示
 */
public class AiCalsaRixHistoryEntity implements Serializable {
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
    public String figureUrl;
    public String inputContent;
    public int timbreId;
    public int bgmId;
}
