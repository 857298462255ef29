/*
 * Refreshes VideoListFragment's progress display from one TaskEntity. It hands the task to the
 * progress bar. It then switches between a placeholder animation and the cover image, depending on
 * whether the task has a cover url. It refreshes the progress popup when one exists and finally
 * clears the fragment's pendingRefresh flag.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorConvertProgressBar;
import android.text.TextUtils;
import android.view.View;

import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.pop.PopWatchProgressWindow;

/**
 * 更新进度，播放状态
 */
public final class ProgressUpdateRunnable implements Runnable {
    public final VideoListFragment fragment;
    public final TaskEntity task;

    public ProgressUpdateRunnable(VideoListFragment fragment, TaskEntity task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void run() {
        ((QuateTorConvertProgressBar) fragment.binding.convertProgressBar).setLinearCheckInfoState(task);
        // Without a cover url the animation is shown, playAnimation runs only when isAnimating
        // returns false, and the cover drawable is cleared.
        if (TextUtils.isEmpty(task.scheduleImgUrl)) {
            fragment.binding.rightSpacerView.setVisibility(View.VISIBLE);
            if (!((LottieAnimationView) fragment.binding.rightSpacerView).isAnimating()) {
                ((LottieAnimationView) fragment.binding.rightSpacerView).playAnimation();
            }
            fragment.binding.ivLargeTitle.setImageResource(0);
        } else if (fragment.binding.rightSpacerView.getVisibility() == View.VISIBLE) {
            ((LottieAnimationView) fragment.binding.rightSpacerView).cancelAnimation();
            // The cover is loaded only when the animation is still visible. Once it is hidden,
            // later updates with a url skip this branch, so the cover loads once for each switch
            // away from the animation.
            fragment.binding.rightSpacerView.setVisibility(View.GONE);
            // getDimension gives the dp_8 size in pixels, used as the corner radius.
            float radius = fragment.fragmentActivity.getResources().getDimension(R.dimen.dp_8);
            ImageLoader.load(fragment.fragmentActivity, fragment.binding.ivLargeTitle, task.scheduleImgUrl, radius);
        }
        PopWatchProgressWindow window = ((QuateTorConvertProgressBar) fragment.binding.convertProgressBar).progressWindow;
        // The popup is refreshed only while the bar holds one.
        if (window != null) {
            window.refreshProgress(task);
        }
        fragment.pendingRefresh = false;
    }
}
