/*
 * Moves the seek bar to the video's current position, then reposts itself every 10 ms on the main
 * handler, so it runs until it is removed from that handler.
 */
package com.tormetra.deepvideoAIgenerator.ui;

public final class PlaybackProgressTicker implements Runnable {
    public final MivoViaPlayActivity activity;

    public PlaybackProgressTicker(MivoViaPlayActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int position = activity.videoView.getCurrentPosition();
        activity.seekBar.updateProgress(position);
        activity.videoView.getCurrentPosition();
        activity.mainHandler.postDelayed(this, 10L);
    }
}
