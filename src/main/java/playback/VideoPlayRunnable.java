/*
 * Loads the given path into the activity's video view and starts playback, sending info, error and
 * prepared events back to the activity.
 */
package playback;

import com.tormetra.libaipicsing.ui.CalnoVikPlayActivity;

// 视频播放自动播放
public final class VideoPlayRunnable implements Runnable {
    public final CalnoVikPlayActivity activity;
    public final String videoPath;

    public VideoPlayRunnable(CalnoVikPlayActivity activity, String videoPath) {
        this.activity = activity;
        this.videoPath = videoPath;
    }

    @Override
    public final void run() {
        this.activity.videoView.setVideoPath(this.videoPath);
        // All three listeners are set before start, so the activity handles this video's events.
        this.activity.videoView.setOnInfoListener(this.activity);
        this.activity.videoView.setOnErrorListener(this.activity);
        this.activity.videoView.setOnPreparedListener(this.activity);
        this.activity.videoView.start();
    }
}
