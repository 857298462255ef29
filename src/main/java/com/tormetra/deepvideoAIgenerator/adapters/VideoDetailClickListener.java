package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.VideoListFragment;

/**
 * The "save" action of a finished video row: the list page saves the video to the phone. Ignored in
 * edit mode or without a host; the host must be a VideoListFragment.
 */
public final class VideoDetailClickListener implements View.OnClickListener {
    public final VideoDetailAdapter adapter;
    public final VideoDetailEntity entity;

    public VideoDetailClickListener(VideoDetailAdapter adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        if (!adapter.inEditMode && adapter.selectionHost != null) {
            ((VideoListFragment) adapter.selectionHost).saveVideoToPhone(entity);
        }
    }
}
