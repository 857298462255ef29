package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.VideoListFragment;

/**
 * Keeps the tapped video as the list fragment's current video (the one its storage-permission
 * callback saves) and saves it to the phone.
 */
public final class VideoDetailClickListener implements View.OnClickListener {
    public final VideoDetailAdapter owner;
    public final VideoDetailEntity videoDetail;

    public VideoDetailClickListener(VideoDetailAdapter owner, VideoDetailEntity videoDetail) {
        this.owner = owner;
        this.videoDetail = videoDetail;
    }

    @Override
    public final void onClick(View view) {
        // Taps are ignored while editing.
        if (owner.inEditMode) {
            return;
        }
        VideoDetailAdapter.SelectionHost listener = owner.selectionHost;
        if (listener != null) {
            // The listener must be a VideoListFragment, or this cast throws. The field is set
            // before the fragment is asked to store the task and save the video.
            VideoListFragment fragment = (VideoListFragment) listener;
            fragment.videoDetail = videoDetail;
            fragment.saveTaskLocally(videoDetail);
            fragment.saveVideoToPhone(videoDetail);
        }
    }
}
