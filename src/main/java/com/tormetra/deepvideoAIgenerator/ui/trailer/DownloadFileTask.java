package com.tormetra.deepvideoAIgenerator.ui.trailer;

/**
 * Moves the play screen's seek bar to the video's current position and reposts itself every
 * 10 ms, until it is removed from the screen's handler.
 */
public final class DownloadFileTask implements Runnable {

    public final MelteFenVideoPlayActivity activity;

    public DownloadFileTask(MelteFenVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.seekBar.updateProgress(activity.videoView.getCurrentPosition());
        activity.handler.postDelayed(this, 10);
    }
}
