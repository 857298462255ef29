/*
 * Checks the stored task of the history fragment's selected video and acts on its status. Status 0
 * updates the progress bar and starts one follow-up TaskProgressRunnable. Status 2 copies the
 * finished result onto the selected video. Status 1 copies only the status and failure details.
 * Both 1 and 2 reset hasLoaded and hide the progress on the UI thread.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorConvertProgressBar;

public final class TaskStatusRunnable implements Runnable {
    public final MivoViaHistoryFragment owner;
    public final int attempt;

    public TaskStatusRunnable(MivoViaHistoryFragment owner, int attempt) {
        this.owner = owner;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        TaskEntity task = UserManage.getTaskById(owner.selectedVideo.taskId);
        // Any status other than 0, 1 or 2 changes nothing.
        if (task.status == 0) {
            // The bar gets the attempt count and UserManage.maxVideoSize as its total.
            int totalSteps = UserManage.maxVideoSize;
            ((QuateTorConvertProgressBar) owner.binding.convertProgressBar).updateProgress(task, attempt, totalSteps);
            // hasLoaded keeps status 0 from posting more than one TaskProgressRunnable; statuses 1
            // and 2 clear it, so a later status 0 run can post again.
            if (!owner.hasLoaded) {
                owner.hasLoaded = true;
                owner.handler.postDelayed(new TaskProgressRunnable(owner, task), 500L);
            }
        } else if (task.status == 2) {
            owner.hasLoaded = false;
            owner.selectedVideo.status = task.status;
            owner.selectedVideo.taskStatus = task.taskStatus;
            owner.selectedVideo.failReason = task.failReason;
            owner.selectedVideo.canRetry = task.canRetry;
            owner.selectedVideo.videoCover = task.scheduleImgUrl;
            // The duration is stored as text, e.g. 15 becomes "15".
            owner.selectedVideo.duration = String.valueOf(task.videoDuration);
            owner.selectedVideo.videoUrl = task.videoUrl;
            owner.fragmentActivity.runOnUiThread(new HideProgressRunnable(owner));
        } else if (task.status == 1) {
            owner.hasLoaded = false;
            owner.selectedVideo.status = task.status;
            owner.selectedVideo.taskStatus = task.taskStatus;
            owner.selectedVideo.failReason = task.failReason;
            owner.selectedVideo.canRetry = task.canRetry;
            owner.fragmentActivity.runOnUiThread(new HideProgressRunnable(owner));
        }
    }
}
