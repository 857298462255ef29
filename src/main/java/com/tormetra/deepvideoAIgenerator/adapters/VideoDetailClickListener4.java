/*
 * Opens the result screen for a video task when its row is tapped, unless the adapter is in edit
 * mode. Before opening it, the adapter's selection host saves the task locally.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.support.v4.media.PhotoViewListener;
import android.view.View;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaMakeResultActivity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.VideoListFragment;
import app.AppContextHolder;
import com.tormetra.baselib.mgr.ActivityTracker;

public final class VideoDetailClickListener4 implements View.OnClickListener {
    public final VideoDetailAdapter adapter;
    public final VideoDetailEntity entity;

    public VideoDetailClickListener4(VideoDetailAdapter adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View target) {
        // Nothing happens in edit mode or without a host. The host must be a VideoListFragment, or
        // the cast throws. The task id is passed under the "taskID" extra to the current
        // activity's launch.
        if(!adapter.inEditMode && adapter.selectionHost != null) {
            ((VideoListFragment) adapter.selectionHost).saveTaskLocally(entity);
            PhotoViewListener.startActivityWithExtra(ActivityTracker.AppContextHolder.getCurrentActivity(), MivoViaMakeResultActivity.class, "taskID", entity.taskId);
        }
    }
}
