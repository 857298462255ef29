/*
 * Runnable that polls one video mix task and updates the list fragment's selected entity and
 * progress bar from it. The task is looked up by the selected entity's task id and treated as
 * queued, succeeded, in progress, or otherwise failed. On success or failure it copies the task's
 * results onto the selected entity and posts a finish runnable to the activity's UI thread. While
 * in progress it schedules a progress update 500 ms later, unless one is already pending, as
 * tracked by the fragment's pendingRefresh flag.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorConvertProgressBar;

public final class VideoMixStatusPoller implements Runnable {
    public final VideoListFragment owner;
    /**
     * Progress shown while the task is in progress; a queued task always shows 0.
     */
    public final int progress;

    public VideoMixStatusPoller(VideoListFragment owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public final void run() {
        // A task must exist for the selected entity's id, since its methods are called directly on
        // the result.
        TaskEntity taskEntity = UserManage.getTaskById(owner.selectedEntity.taskId);
        if (taskEntity.getIsMixInline()) {// 排队中
            ((QuateTorConvertProgressBar) owner.binding.convertProgressBar).updateProgress(taskEntity, 0, UserManage.maxVideoSize);
        } else if (taskEntity.getIsMixSuccess()) {// 合成成功
            // Clearing the flag lets a later in-progress poll schedule updates again.
            owner.pendingRefresh = false;
            // 更新封面
            owner.selectedEntity.mixStatus = taskEntity.mixStatus;        // 合成状态
            owner.selectedEntity.mixTaskStatus = taskEntity.mixTaskStatus;  // 任务状态
            owner.selectedEntity.failReason = taskEntity.failReason;        // 失败原因
            owner.selectedEntity.canRetry = taskEntity.canRetry;            // 是否可重试
            owner.selectedEntity.videoCover = taskEntity.scheduleImgUrl;
            owner.selectedEntity.duration = taskEntity.videoDuration + "";
            // 更新视频
            owner.selectedEntity.videoUrl = taskEntity.videoUrl;
            owner.fragmentActivity.runOnUiThread(new ConvertFinishRunnable(owner));
        } else if (taskEntity.getIsMixBorn()) {
            ((QuateTorConvertProgressBar) owner.binding.convertProgressBar).updateProgress(taskEntity, progress, UserManage.maxVideoSize);
            // The flag keeps repeated polls from posting more than one delayed update at a time;
            // success and failure in this method clear it.
            if (!owner.pendingRefresh) {
                owner.pendingRefresh = true;
                owner.handler.postDelayed(new ProgressUpdateRunnable(owner, taskEntity), 500);
            }
        } else {// 合成失败
            owner.pendingRefresh = false;
            // 更新封面
            owner.selectedEntity.mixStatus = 3;        // 合成状态
            owner.selectedEntity.mixTaskStatus = taskEntity.mixTaskStatus;  // 任务状态
            owner.selectedEntity.failReason = taskEntity.failReason;        // 失败原因
            owner.selectedEntity.canRetry = taskEntity.canRetry;            // 是否可重试
            owner.fragmentActivity.runOnUiThread(new ConvertFinishRunnable(owner));
        }
    }
}
