package com.tormetra.deepvideoAIgenerator.ui.trailer;

import android.view.View;

import com.tormetra.baselib.entities.trailer.TrailerTaskEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.libaitrailer.widgets.QuateTorTrailerConvertProgressBar;

/**
 * Shows the progress ProgressPoller reached for the trailer being made on the history page's
 * header bar; once the made trailer's bar is full, the header gives way to the reloaded list. progress is in TrailerManage.calculateCost units (UserManage.PIC_VOICE_REQUIRE per
 * percent), so the bar's max is 100 percent in those units and the tag shows the percent.
 */
public final class RefreshMakingRunnable implements Runnable {
    public final TrailerHistoryFragment fragment;
    public final int progress;

    public RefreshMakingRunnable(TrailerHistoryFragment fragment, int progress) {
        this.fragment = fragment;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (fragment.selectedVideo == null) {
            return;
        }
        TrailerTaskEntity taskEntity = UserManage.getTrailerTaskById(fragment.selectedVideo.taskId);
        if (taskEntity == null) {
            return;
        }
        QuateTorTrailerConvertProgressBar progressBar = (QuateTorTrailerConvertProgressBar) fragment.binding.progressBar;
        progressBar.setMaxProgress(UserManage.PIC_VOICE_REQUIRE * 100);
        progressBar.setProgressFromEntity(taskEntity, progress, UserManage.PIC_VOICE_REQUIRE);
        // made and shown at full: the header goes and the list is loaded again, as a page opened anew
        // lists the made trailer
        if (taskEntity.getIsSuccess() && progress >= progressBar.progressBar.getMax()) {
            fragment.binding.headerLayout.setVisibility(View.GONE);
            fragment.selectedVideo = null;
            fragment.trailerViewModel.loadPage(0, 1);
        }
    }
}
