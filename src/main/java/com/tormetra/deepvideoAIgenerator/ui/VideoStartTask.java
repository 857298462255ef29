/*
 * Runnable that loads a path into the play screen's video view, registers the activity for info,
 * error and prepared events, then starts playback.
 */
package com.tormetra.deepvideoAIgenerator.ui;

public final class VideoStartTask implements Runnable {
    public final MivoViaPlayActivity activity;
    public final String path;

    public VideoStartTask(MivoViaPlayActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void run() {
        activity.videoView.setVideoPath(path);
        activity.videoView.setOnInfoListener(activity);
        activity.videoView.setOnErrorListener(activity);
        activity.videoView.setOnPreparedListener(activity);
        // The listeners are set before start, so events raised while preparing reach the activity.
        activity.videoView.start();
    }
}
