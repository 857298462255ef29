package com.tormetra.deepvideoAIgenerator.ui.fragments;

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
        fragment.binding.progressBar.setLinearCheckInfoState(task);
        // Without a cover url the animation is shown, Ῥ runs only when 㭜 returns false, and the
        // cover drawable is cleared.
        if (TextUtils.isEmpty(task.scheduleImgUrl)) {
            fragment.binding.loadingAnimation.setVisibility(View.VISIBLE);
            if (!fragment.binding.loadingAnimation.㭜()) {
                fragment.binding.loadingAnimation.Ῥ();
            }
            fragment.binding.coverImage.setImageResource(0);
        } else if (fragment.binding.loadingAnimation.getVisibility() == View.VISIBLE) {
            fragment.binding.loadingAnimation.ኸ();
            fragment.binding.loadingAnimation.setVisibility(View.GONE);
            // The corner radius is the dp_8 dimension converted to pixels.
            float radius = fragment.fragmentActivity.getResources().getDimension(R.dimen.dp_8);
            ImageLoader.loadImage(fragment.fragmentActivity, fragment.binding.coverImage, task.scheduleImgUrl, radius);
        }
        PopWatchProgressWindow window = fragment.binding.progressBar.progressWindow;
        if (window != null) {
            window.updateProgress(task);
        }
        // pendingRefresh is cleared last, after the progress popup has received the task.
        fragment.pendingRefresh = false;
    }
}
