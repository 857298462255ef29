/*
 * Rebuilds playback in the order release, setUrl, start, so the player starts over from the path
 * getLocalVideoPath returns at the time it runs.
 */
package com.tormetra.libimgvideo.ui;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Restarts the player with the local video path.
 */
public final class RestartPlayerRunnable implements Runnable {
    public final AiImgVideoPlayActivity activity;

    public RestartPlayerRunnable(AiImgVideoPlayActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        activity.getLocalVideoPath();
        ((VideoView) activity.binding.videoView).release();
        ((VideoView) activity.binding.videoView).setUrl(activity.getLocalVideoPath());
        ((VideoView) activity.binding.videoView).start();
    }
}
