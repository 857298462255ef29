/*
 * Runnable that switches the make screen between its cancel view and its manage view. It uses the
 * two flags fixed when it was constructed.
 */
package zaltarel.listeners;

import android.view.View;
import com.tormetra.libpicdance.ui.AiZaltaRelMakeActivity;

public final class MakeLoadingVisibilityTask implements Runnable {

    public final AiZaltaRelMakeActivity activity;

    public final boolean showCancel;

    public final boolean hideManage;

    public MakeLoadingVisibilityTask(AiZaltaRelMakeActivity aiZaltaRelMakeActivity, boolean showCancel, boolean hideManage) {
        this.activity = aiZaltaRelMakeActivity;
        this.showCancel = showCancel;
        this.hideManage = hideManage;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AiZaltaRelMakeActivity aiZaltaRelMakeActivity = this.activity;
        boolean showCancel = this.showCancel;
        boolean hideManage = this.hideManage;
        // showCancel takes priority: when it is true, hideManage is ignored and only cancelView
        // ends up visible.
        if (showCancel) {
            aiZaltaRelMakeActivity.cancelView.setVisibility(View.VISIBLE);
            aiZaltaRelMakeActivity.manageView.setVisibility(View.GONE);
        } else {
            aiZaltaRelMakeActivity.manageView.setVisibility(View.VISIBLE);
            aiZaltaRelMakeActivity.cancelView.setVisibility(View.GONE);
            // With showCancel false and hideManage true, manageView is set VISIBLE and then GONE
            // within this run, so both views end hidden.
            if (hideManage) {
                aiZaltaRelMakeActivity.manageView.setVisibility(View.GONE);
            }
        }
    }
}
