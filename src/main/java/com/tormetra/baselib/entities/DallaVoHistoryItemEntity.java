package com.tormetra.baselib.entities;

import java.io.Serializable;

public class DallaVoHistoryItemEntity implements Serializable {
    public boolean checked;
    public int taskStatus;
    public String retryTime;
    public String waitTime;
    public int queueLeng;
    public String generateTime;
    public String pic_url;
    public String failReason;
    public int canRetry;
    public String addTime;
    public String taskId;
    public String videoUrl;
    public boolean isSuccess;
    public String id;

    public boolean getIsSuccess() {
        return isSuccess;
    }
}
