/*
 * Runnable that hides the play activity's controls only while its controlsVisible flag is set, so
 * running it when they are already hidden does nothing.
 */
package app.dallavo.playback;

import com.tormetra.libaiperson.ui.DallaVoPlayActivity;

public final class AutoHideRunnable implements Runnable {
    public final DallaVoPlayActivity activity;

    public AutoHideRunnable(DallaVoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DallaVoPlayActivity activity = this.activity;
        if (activity.controlsVisible) {
            activity.hideControls();
        }
    }
}
