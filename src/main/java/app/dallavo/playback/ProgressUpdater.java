/*
 * Runnable that copies the video view's current position into the play activity's seek bar. It
 * reposts itself on the activity handler every 10 ms, so it keeps running until it is removed from
 * that handler.
 */
package app.dallavo.playback;

import com.tormetra.libaiperson.ui.DallaVoPlayActivity;

public final class ProgressUpdater implements Runnable {
    public final DallaVoPlayActivity output;

    public ProgressUpdater(DallaVoPlayActivity activity) {
        this.output = activity;
    }

    @Override
    public void run() {
        DallaVoPlayActivity output = this.output;
        int currentPosition = output.videoView.getCurrentPosition();
        output.seekBar.updateProgress(currentPosition);
        // Reschedule itself to keep the progress in sync while playing
        output.handler.postDelayed(this, 10L);
    }
}
