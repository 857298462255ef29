package app.common;

import android.app.Activity;

import com.tormetra.baselib.widgets.LoadingPopView;

import app.velvovio.VelvoVioDialog;

/**
 * A UI step posted to the activity's UI thread. kind picks the step; 8, the one callers post,
 * shows the writing dialog's loading popup, made on first use over the given activity and reused
 * after that.
 */
public final class CommonUiTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object arg;

    public CommonUiTask(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        VelvoVioDialog dialog = (VelvoVioDialog) target;
        Activity activity = (Activity) arg;
        if (dialog.loadingView == null) {
            dialog.loadingView = new LoadingPopView(activity);
        }
        dialog.loadingView.show();
    }
}
