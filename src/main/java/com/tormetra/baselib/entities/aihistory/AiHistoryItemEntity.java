package com.tormetra.baselib.entities.aihistory;

import java.io.Serializable;

public class AiHistoryItemEntity implements Serializable {
    public String pageTabId;
    public String taskId;
    public String id;
    public String videoUrl;
    public String videoName;
    public String addTime;
    public int resultType;
    public boolean checked;
    public int taskStatus;
    public String generateTime;
    public String queueLeng;
    public String auditStatus;
    public String canRetry;
    public String failReason;
    public String videoCover;
    public String waitTime;
    public int timbreId;
    public int timbreType;
    public int bgmId;
    public String inputContent;
    public String figureUrl;
}
