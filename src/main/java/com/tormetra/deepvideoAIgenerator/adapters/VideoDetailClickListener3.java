package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaMakeResultActivity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.VideoListFragment;

/**
 * A tap on a video row's cover opens the video's result page by its taskId ("taskID"), after the
 * task is saved locally. Ignored in edit mode or without a host; the host must be a
 * VideoListFragment.
 */
public final class VideoDetailClickListener3 implements View.OnClickListener {
    public final VideoDetailAdapter adapter;
    public final VideoDetailEntity entity;

    public VideoDetailClickListener3(VideoDetailAdapter adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        if (!adapter.inEditMode && adapter.selectionHost != null) {
            ((VideoListFragment) adapter.selectionHost).saveTaskLocally(entity);
            android.support.v4.media.PhotoViewListener.startActivityWithExtra(ActivityTracker.AppContextHolder.getCurrentActivity(), MivoViaMakeResultActivity.class, "taskID", entity.taskId);
        }
    }
}
