package zaltarel;

import android.view.View;

import com.tormetra.libpicdance.ui.AiZaltaRelMakeActivity;

/**
 * Switches the picture dance page's template bar between managing (delete mode: only "cancel"
 * shows) and normal use ("manage" shows, unless the list holds no template of the user's).
 */
public final class DeleteModeRunnable implements Runnable {
    public final AiZaltaRelMakeActivity activity;
    public final boolean deleteMode;
    public final boolean emptyHadImitation;

    public DeleteModeRunnable(AiZaltaRelMakeActivity activity, boolean deleteMode, boolean emptyHadImitation) {
        this.activity = activity;
        this.deleteMode = deleteMode;
        this.emptyHadImitation = emptyHadImitation;
    }

    @Override
    public final void run() {
        if (deleteMode) {
            activity.manageView.setVisibility(View.GONE);
            activity.cancelView.setVisibility(View.VISIBLE);
        } else {
            activity.cancelView.setVisibility(View.GONE);
            activity.manageView.setVisibility(emptyHadImitation ? View.GONE : View.VISIBLE);
        }
    }
}
