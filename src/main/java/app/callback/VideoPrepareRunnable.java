/*
 * Loads the given path into the player's VideoView, registers the activity as its info, error and
 * prepared listener, and starts playback.
 */
package app.callback;

import com.tormetra.baselib.ui.VideoPlayActivity;

public final class VideoPrepareRunnable implements Runnable {

    public final VideoPlayActivity activity;
    public final String path;

    @Override
    public final void run() {
        this.activity.videoView.setVideoPath(this.path);
        VideoPlayActivity activity = this.activity;
        activity.videoView.setOnInfoListener(activity);
        VideoPlayActivity activity2 = this.activity;
        activity2.videoView.setOnErrorListener(activity2);
        VideoPlayActivity activity3 = this.activity;
        // The listeners are set before start so that info, error or prepared events from this load
        // reach the activity.
        activity3.videoView.setOnPreparedListener(activity3);
        this.activity.videoView.start();
    }

    public VideoPrepareRunnable(VideoPlayActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }
}
