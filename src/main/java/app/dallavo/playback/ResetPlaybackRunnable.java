/*
 * Runnable with two jobs chosen by type. Type 0 puts the play activity back into a stopped state
 * at position zero. Any other type hides the fast-progress overlay if that view exists.
 */
package app.dallavo.playback;

import android.view.View;

import com.tormetra.baselib.R;
import com.tormetra.libaiperson.ui.DallaVoPlayActivity;

public final class ResetPlaybackRunnable implements Runnable {
    public final int type;
    public final DallaVoPlayActivity activity;

    public ResetPlaybackRunnable(DallaVoPlayActivity dallaVoPlayActivity, int b) {
        this.type = b;
        this.activity = dallaVoPlayActivity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                DallaVoPlayActivity activity = this.activity;
                activity.playPauseButton.setImageResource(R.mipmap.fullscreen_video_play);
                // Both the progress updater and the auto-hide task are removed before isPlaying is
                // cleared. This stops the seek bar from being pushed forward again, and stops a
                // pending task from hiding the controls shown below.
                activity.handler.removeCallbacks(activity.progressUpdater);
                activity.handler.removeCallbacks(activity.hideControlsTask);
                activity.isPlaying = false;
                activity.videoView.seekTo(0);
                activity.seekBar.updateProgress(0L);
                if (!activity.controlsVisible) {
                    activity.showControls(true);
                }
                break;
            }
            default: {
                DallaVoPlayActivity dallaVoPlayActivity = this.activity;
                View view = dallaVoPlayActivity.fastProgressLayout;
                if (view != null) {
                    view.setVisibility(View.GONE);
                    break;
                }
                break;
            }
        }
    }
}
