/*
 * Refreshes the video list fragment's header for one running task. It shows the title row, fills
 * it with the entity's title and add time, and sets the progress bar's maximum and state from the
 * task. It then shows either a placeholder animation or the task's preview image. If the progress
 * bar already holds a popup window, that popup is refreshed with the same task. It changes views
 * directly, so it has to run on the main thread.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.pop.PopWatchProgressWindow;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorConvertProgressBar;

public final class BindProgressTask implements Runnable {
    public final VideoListFragment fragment;
    public final VideoDetailEntity entity;
    public final TaskEntity task;

    public BindProgressTask(VideoListFragment fragment, VideoDetailEntity entity, TaskEntity task) {
        this.fragment = fragment;
        this.entity = entity;
        this.task = task;
    }

    @Override
    public final void run() {
        fragment.binding.clTitle.setVisibility(View.VISIBLE);
        fragment.binding.tvLargeFooter.setText(entity.title);
        fragment.binding.tvLargeContent.setText(entity.addTime);
        ((QuateTorConvertProgressBar) fragment.binding.convertProgressBar).setMaxProgress(UserManage.maxVideoSize * 100);
        ((QuateTorConvertProgressBar) fragment.binding.convertProgressBar).setLinearCheckInfoState(task);
        // TextUtils.isEmpty treats both null and "" as having no preview.
        if (TextUtils.isEmpty(task.scheduleImgUrl)) {
            // no preview image yet: show the placeholder animation instead
            ((LottieAnimationView) fragment.binding.rightSpacerView).setVisibility(View.VISIBLE);
            // playAnimation is called only when the animation is not already running, so rebinding
            // the same task does not start it again.
            if (!((LottieAnimationView) fragment.binding.rightSpacerView).isAnimating()) {
                ((LottieAnimationView) fragment.binding.rightSpacerView).playAnimation();
            }
            // Resource id 0 clears any preview image left from an earlier bind.
            fragment.binding.ivLargeTitle.setImageResource(0);
        } else {
            ((LottieAnimationView) fragment.binding.rightSpacerView).cancelAnimation();
            ((LottieAnimationView) fragment.binding.rightSpacerView).setVisibility(View.GONE);
            // getDimension returns the dp_8 value already converted to pixels, and that value is
            // passed as the radius for the loaded image.
            float radius = fragment.fragmentActivity.getResources().getDimension(R.dimen.dp_8);
            ImageLoader.load(fragment.fragmentActivity, fragment.binding.ivLargeTitle, task.scheduleImgUrl, radius);
        }
        QuateTorConvertProgressBar bar = (QuateTorConvertProgressBar) fragment.binding.convertProgressBar;
        PopWatchProgressWindow window = bar.progressWindow;
        // progressWindow can be null, and the popup is refreshed only when it exists.
        if (window != null) {
            window.refreshProgress(task);
        }
    }
}
