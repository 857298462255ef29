/*
 * Copies the video's current playback position into the seek bar and then reschedules itself.
 */
package playback;

import com.tormetra.libaipicsing.ui.CalnoVikPlayActivity;

// 更新 seekBar 进度
public final class ProgressUpdater implements Runnable {
    public final CalnoVikPlayActivity activity;

    public ProgressUpdater(CalnoVikPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int currentPosition = this.activity.videoView.getCurrentPosition();
        this.activity.seekBar.setProgress(currentPosition);
        // Reposts itself on the activity's handler every 10 ms, so updates keep running until this
        // runnable is removed from that handler.
        this.activity.handler.postDelayed(this, 10);
    }
}
