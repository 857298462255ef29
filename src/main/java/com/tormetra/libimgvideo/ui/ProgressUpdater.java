/*
 * Copies the video view's current position into the seek bar, then reposts itself on uiHandler
 * after 10 ms. Once posted, it repeats until removed from that handler.
 */
package com.tormetra.libimgvideo.ui;

import xyz.doikki.videoplayer.player.VideoView;

public final class ProgressUpdater implements Runnable {

    public final AiImgVideoPlayActivity activity;

    public ProgressUpdater(AiImgVideoPlayActivity activity){ this.activity = activity; }

    @Override
    public void run() {
        long curr = ((VideoView) activity.binding.videoView).getCurrentPosition();
        activity.videoSeekBar.updateProgress(curr);
        activity.uiHandler.postDelayed(this, 10);
    }
}
