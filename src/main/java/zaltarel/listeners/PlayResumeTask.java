/*
 * Runnable that hides the play screen's controls if they are still showing when it runs. The
 * controlsVisible check makes a run after they were already hidden do nothing.
 */
package zaltarel.listeners;

import com.tormetra.libpicdance.ui.AiZaltaRelPlayActivity;

public final class PlayResumeTask implements Runnable {

    public final AiZaltaRelPlayActivity activity;

    public PlayResumeTask(AiZaltaRelPlayActivity aiZaltaRelPlayActivity) {
        this.activity = aiZaltaRelPlayActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AiZaltaRelPlayActivity aiZaltaRelPlayActivity = this.activity;
        if (aiZaltaRelPlayActivity.controlsVisible) {
            aiZaltaRelPlayActivity.hideControls();
        }
    }
}
