package playback;

import com.tormetra.libaipicsing.ui.CalnoVikPlayActivity;

public final class PlaybackResumeRunnable implements Runnable {
    public final CalnoVikPlayActivity activity;

    public PlaybackResumeRunnable(CalnoVikPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Does nothing unless the activity's shouldResume flag is set when this runs.
        if (this.activity.shouldResume) {
            this.activity.resumePlayback();
        }
    }
}
