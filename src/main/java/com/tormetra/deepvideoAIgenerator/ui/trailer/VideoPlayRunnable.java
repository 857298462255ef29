/*
 * Starts playback of one video path in the play activity's video view, with the activity
 * registered as its info, error and prepared listener.
 */
package com.tormetra.deepvideoAIgenerator.ui.trailer;

public final class VideoPlayRunnable implements Runnable {
    public final MelteFenVideoPlayActivity activity;
    public final String videoPath;

    public VideoPlayRunnable(MelteFenVideoPlayActivity melteFenVideoPlayActivity, String str) {
        this.activity = melteFenVideoPlayActivity;
        this.videoPath = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Listeners are attached before start, so the first prepared or error event reaches the
        // activity.
        this.activity.videoView.setVideoPath(this.videoPath);
        this.activity.videoView.setOnInfoListener(this.activity);
        this.activity.videoView.setOnErrorListener(this.activity);
        this.activity.videoView.setOnPreparedListener(this.activity);
        this.activity.videoView.start();
    }
}
