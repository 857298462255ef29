/*
 * Serializable history row of one generation task: status, retry and wait strings, queue length,
 * generation and add times, picture and video urls, failure reason, retry flag, success flag and
 * ids.
 */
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
    /**
     * 解说文案
     */
    public String text;
    /**
     * 形象类型：1 预制形象（figureId、timbreId 为预制形象和音色的 id），其余为录制的形象（figureId 为形象 id）
     */
    public int isPre;
    /**
     * Boxed Integers, so both stay null when the reply leaves them out, rather than reading as 0.
     */
    public Integer figureId;
    public Integer timbreId;

    public boolean getIsSuccess() {
        return isSuccess;
    }
}
