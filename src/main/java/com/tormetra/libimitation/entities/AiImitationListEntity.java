/*
 * Data holder whose three getters classify taskStatus. Being Serializable lets it travel as a
 * serialized extra.
 */
package com.tormetra.libimitation.entities;

import java.io.Serializable;

/**
 * 一个动作模版（用户上传的模仿视频）：id、生成任务的 taskId、封面与视频地址，以及任务状态
 * （0、50 生成中，100 成功，大于 100 失败，失败原因在 failReason）。列表第 0 项是空的上传入口。
 */
public class AiImitationListEntity implements Serializable {
    public int id;
    public String taskId;
    public String videoCover;
    public String videoUrl;
    /**
     * 视频的宽、高（预览窗口按它的宽高比定高度）
     */
    public int width;
    public int height;
    public int taskStatus;
    public String failReason;

    /**
     * 生成中；上传入口（没有 taskId）不算
     */
    public boolean getIsBorn() {
        // Example: status 50 with taskId "t1" counts as generating. Status 0 with a null or empty
        // taskId does not.
        return (taskStatus == 0 || taskStatus == 50) && taskId != null && !taskId.isEmpty();
    }

    public boolean getIsSuccess() {
        return taskStatus == 100;
    }

    public boolean getIsFailed() {
        // For example, 101 counts as failed. Values from 1 to 99 other than 50 match none of the
        // three getters.
        return taskStatus > 100;
    }
}
