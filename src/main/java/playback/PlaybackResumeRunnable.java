package playback;

import com.tormetra.libaipicsing.ui.CalnoVikPlayActivity;

public final class PlaybackResumeRunnable implements Runnable {
    public final CalnoVikPlayActivity activity;

    public PlaybackResumeRunnable(CalnoVikPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The host posts this 5 s after playback starts or the controls show; it hides the
        // controls unless they are already hidden when it runs.
        if (this.activity.controlsVisible) {
            this.activity.hideControls();
        }
    }
}
