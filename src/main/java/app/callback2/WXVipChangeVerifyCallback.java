/*
 * Receives the result of the user-info fetch started by WXVipChangeNetCallback. An error hides the
 * loading view and dismisses the pop, while success runs WXVipChangeSuccessRunnable. Both paths go
 * through whichever activity is current when the result arrives.
 */
package app.callback2;

import android.app.Activity;
import android.view.View;

import com.tormetra.baselib.pop.PopWXVipAccountChangeStepTwo;

import app.AppContextHolder.AppLifecycleManager;
import com.tormetra.baselib.utils.ResultCallback;

public final class WXVipChangeVerifyCallback implements ResultCallback {

    public final PopWXVipAccountChangeStepTwo pop;

    public WXVipChangeVerifyCallback(PopWXVipAccountChangeStepTwo pop) {
        this.pop = pop;
    }

    @Override
    public final void onError() {
        // The activity is fetched at callback time, so it is the one in front at that moment.
        Activity activity = AppLifecycleManager.getCurrentActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                pop.loadingView.setVisibility(View.GONE);
                pop.dismiss();
            }
        });
    }

    @Override
    public final void onSuccess() {
        PopWXVipAccountChangeStepTwo pop = this.pop;
        Activity activity = AppLifecycleManager.getCurrentActivity();
        activity.runOnUiThread(new WXVipChangeSuccessRunnable(pop));
    }
}
