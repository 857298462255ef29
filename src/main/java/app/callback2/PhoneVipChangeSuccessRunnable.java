/*
 * Last UI step of the phone account change, posted by PhoneVipChangeVerifyCallback. It hides the
 * step-two pop's loading view and dismisses the pop, then shows a PopVipAccountChangeSuccess on
 * the current activity, bound to the same device entity.
 */
package app.callback2;

import android.app.Activity;
import android.view.View;

import com.tormetra.baselib.pop.PopPhoneVipAccountChangeStepTwo;
import com.tormetra.baselib.pop.PopVipAccountChangeSuccess;

import app.AppContextHolder.AppLifecycleManager;

public final class PhoneVipChangeSuccessRunnable implements Runnable {

    public final PopPhoneVipAccountChangeStepTwo pop;

    public PhoneVipChangeSuccessRunnable(PopPhoneVipAccountChangeStepTwo pop) {
        this.pop = pop;
    }

    @Override
    public final void run() {
        pop.loadingView.setVisibility(View.GONE);
        pop.dismiss();
        Activity activity = AppLifecycleManager.getCurrentActivity();
        PopVipAccountChangeSuccess successPop = new PopVipAccountChangeSuccess(activity);
        successPop.bindDevice(pop.deviceEntity);
        successPop.showPopupWindow();
    }
}
