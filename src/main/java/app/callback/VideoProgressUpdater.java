/*
 * Copies the player's current position into the seek bar and reschedules itself on the activity's
 * handler 10 ms later. It keeps running until it is removed from that handler.
 */
package app.callback;

import com.tormetra.baselib.ui.VideoPlayActivity;

public final class VideoProgressUpdater implements Runnable {

    public final VideoPlayActivity activity;

    @Override
    public final void run() {
        int currentPosition = this.activity.videoView.getCurrentPosition();
        this.activity.seekBar.updateProgress(currentPosition);
        this.activity.handler.postDelayed(this, 10L);
    }

    public VideoProgressUpdater(VideoPlayActivity activity) {
        this.activity = activity;
    }
}
