package zaltarel.listeners;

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
        // showCancel shows cancel and hides manage; otherwise manage is shown, then hidden again
        // when hideManage is set.
        if (showCancel) {
            aiZaltaRelMakeActivity.cancelView.setVisibility(0);
            aiZaltaRelMakeActivity.manageView.setVisibility(8);
        } else {
            aiZaltaRelMakeActivity.manageView.setVisibility(0);
            aiZaltaRelMakeActivity.cancelView.setVisibility(8);
            // hideManage only matters when showCancel is false; in that case both views end
            // hidden.
            if (hideManage) {
                aiZaltaRelMakeActivity.manageView.setVisibility(8);
            }
        }
    }
}
