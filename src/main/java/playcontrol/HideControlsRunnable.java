package playcontrol;

import com.tormetra.libaihistory.ui.activitys.AiHistoryPlayActivity;

/**
 * Posted 5 s after the history play page's controls are shown while the video plays; slides them
 * out again unless they are already hidden.
 */
public final class HideControlsRunnable implements Runnable {
    public final AiHistoryPlayActivity activity;

    public HideControlsRunnable(AiHistoryPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.controlsVisible) {
            activity.hideControls();
        }
    }
}
