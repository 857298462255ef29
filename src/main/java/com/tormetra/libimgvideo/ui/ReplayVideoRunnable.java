/*
 * Shows the share and save buttons again, then restarts playback from the history item's video
 * field. The player is released before the new URL is set and started, so the historyItem field
 * must be non-null when this runs.
 */
package com.tormetra.libimgvideo.ui;

import android.view.View;

import xyz.doikki.videoplayer.player.VideoView;

public final class ReplayVideoRunnable implements Runnable {
    public final AiImgVideoPlayActivity activity;

    public ReplayVideoRunnable(AiImgVideoPlayActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        activity.linearShare.setVisibility(View.VISIBLE);
        activity.linearSave.setVisibility(View.VISIBLE);
        ((VideoView) activity.binding.videoView).release();
        ((VideoView) activity.binding.videoView).setUrl(activity.historyItem.video);
        ((VideoView) activity.binding.videoView).start();
    }
}
