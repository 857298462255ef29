package callback;

import com.tormetra.libaihistory.ui.activitys.AiHistoryPicPlayActivity;

/**
 * Posted 5 s after the tool bars are shown; slides them out again.
 */
public final class HideToolsRunnable implements Runnable {
    public final AiHistoryPicPlayActivity activity;

    public HideToolsRunnable(AiHistoryPicPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.hideBottomTools();
    }
}
