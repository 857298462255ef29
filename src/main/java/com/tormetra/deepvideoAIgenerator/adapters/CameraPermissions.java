package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.VideoListFragment;

/**
 * Shows the tapped video as the current selection in the list fragment.
 */
public final class CameraPermissions implements View.OnClickListener {
    public final VideoDetailAdapter owner;
    public final VideoDetailEntity videoDetail;

    public CameraPermissions(VideoDetailAdapter owner, VideoDetailEntity videoDetail) {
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
            // before the fragment is asked to show and update the video.
            VideoListFragment fragment = (VideoListFragment) listener;
            fragment.selectedEntity = videoDetail;
            fragment.saveTaskLocally(videoDetail);
            fragment.saveVideoToPhone(videoDetail);
        }
    }
}
