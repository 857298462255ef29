/*
 * Receives the result of the user-info fetch started by PhoneVipChangeNetCallback. An error hides
 * the loading view and dismisses the pop, while success runs PhoneVipChangeSuccessRunnable. Both
 * paths reach the UI thread through whichever activity is current at that moment.
 */
package app.callback2;

import android.app.Activity;
import android.view.View;

import com.tormetra.baselib.pop.PopPhoneVipAccountChangeStepTwo;

import app.AppContextHolder.AppLifecycleManager;
import com.tormetra.baselib.utils.ResultCallback;

public final class PhoneVipChangeVerifyCallback implements ResultCallback {

    public final PopPhoneVipAccountChangeStepTwo pop;

    public PhoneVipChangeVerifyCallback(PopPhoneVipAccountChangeStepTwo pop) {
        this.pop = pop;
    }

    @Override
    public final void onError() {
        // The activity is looked up when the callback fires, not when this object was created.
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
        PopPhoneVipAccountChangeStepTwo pop = this.pop;
        Activity activity = AppLifecycleManager.getCurrentActivity();
        activity.runOnUiThread(new PhoneVipChangeSuccessRunnable(pop));
    }
}
