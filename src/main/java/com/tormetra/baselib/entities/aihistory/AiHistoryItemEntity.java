/*
 * One row of the merged history list, built from any of four per-kind history records. Each
 * converting constructor passes the thirteen shared fields and the tab id to the private
 * constructor, then copies that kind's extras. Fields a kind lacks keep Java defaults (null, 0 or
 * false). No constructor here sets resultType or checked.
 */
package com.tormetra.baselib.entities.aihistory;

import java.io.Serializable;

public class AiHistoryItemEntity implements Serializable {
    /**
     * The list tab this row belongs to, passed in by whoever converts the record.
     */
    public int pageTabId;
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

    /**
     * Leaves every field at its default.
     */
    public AiHistoryItemEntity() {
    }

    /**
     * Extras for this kind are figureUrl, inputContent, timbreId and bgmId. timbreType stays 0.
     */
    public AiHistoryItemEntity(AiCalsaRixHistoryEntity e, int pageTabId) {
        this(e.id, e.taskId, e.videoUrl, e.videoName, e.videoCover, e.addTime, e.taskStatus, e.generateTime,
                e.queueLeng, e.waitTime, e.auditStatus, e.canRetry, e.failReason, pageTabId);
        this.figureUrl = e.figureUrl;
        this.inputContent = e.inputContent;
        this.timbreId = e.timbreId;
        this.bgmId = e.bgmId;
    }

    /**
     * Game-play rows, like product rows below, carry no extras, so only the shared fields are set.
     */
    public AiHistoryItemEntity(AiGamePlayHistoryEntity e, int pageTabId) {
        this(e.id, e.taskId, e.videoUrl, e.videoName, e.videoCover, e.addTime, e.taskStatus, e.generateTime,
                e.queueLeng, e.waitTime, e.auditStatus, e.canRetry, e.failReason, pageTabId);
    }

    /**
     * Adds inputContent, timbreId, timbreType and bgmId. figureUrl stays null.
     */
    public AiHistoryItemEntity(AiPelreNorHistoryEntity e, int pageTabId) {
        this(e.id, e.taskId, e.videoUrl, e.videoName, e.videoCover, e.addTime, e.taskStatus, e.generateTime,
                e.queueLeng, e.waitTime, e.auditStatus, e.canRetry, e.failReason, pageTabId);
        this.inputContent = e.inputContent;
        this.timbreId = e.timbreId;
        this.timbreType = e.timbreType;
        this.bgmId = e.bgmId;
    }

    public AiHistoryItemEntity(AiProductHistoryEntity e, int pageTabId) {
        this(e.id, e.taskId, e.videoUrl, e.videoName, e.videoCover, e.addTime, e.taskStatus, e.generateTime,
                e.queueLeng, e.waitTime, e.auditStatus, e.canRetry, e.failReason, pageTabId);
    }

    /**
     * Private, so a row is made either empty or from a history record. The argument order in each
     * call above must match this parameter list: many neighbours are Strings, so a swap would
     * still compile and silently misplace values.
     */
    private AiHistoryItemEntity(String id, String taskId, String videoUrl, String videoName, String videoCover,
            String addTime, int taskStatus, String generateTime, String queueLeng, String waitTime,
            String auditStatus, String canRetry, String failReason, int pageTabId) {
        this.id = id;
        this.taskId = taskId;
        this.videoUrl = videoUrl;
        this.videoName = videoName;
        this.videoCover = videoCover;
        this.addTime = addTime;
        this.taskStatus = taskStatus;
        this.generateTime = generateTime;
        this.queueLeng = queueLeng;
        this.waitTime = waitTime;
        this.auditStatus = auditStatus;
        this.canRetry = canRetry;
        this.failReason = failReason;
        this.pageTabId = pageTabId;
    }
}
