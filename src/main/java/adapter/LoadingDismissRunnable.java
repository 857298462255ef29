/*
 * Hides an activity's loading indicator on whatever thread runs it. Action 0 dismisses the
 * loadingView popup directly, and any other value calls the activity's hideLoading.
 */
package adapter;

import com.tormetra.baselib.base.BaseBindActivity;

import razerdp.basepopup.BasePopupWindow;

public final class LoadingDismissRunnable implements Runnable {
    // selects how run() hides the loading view
    public final int action;
    public final BaseBindActivity activity;

    public LoadingDismissRunnable(BaseBindActivity baseBindActivity, int i) {
        this.action = i;
        this.activity = baseBindActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                BaseBindActivity baseBindActivity = this.activity;
                int i = BaseBindActivity.DEFAULT_INT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseBindActivity, "this$0");
                BasePopupWindow loadingPop = baseBindActivity.loadingView;
                // If loadingView was never assigned, this throws an uninitialized-property
                // exception rather than doing nothing, so action 0 should be posted only after the
                // popup exists.
                if (loadingPop != null) {
                    loadingPop.dismiss();
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                    throw null;
                }
            default:
                this.activity.hideLoading();
                return;
        }
    }
}
