/*
 * Last UI step of the WX account change, posted by WXVipChangeVerifyCallback. It hides the
 * step-two pop's loading view and dismisses the pop, then shows a PopVipAccountChangeSuccess on
 * the current activity for the same device entity.
 */
package app.callback2;

import android.app.Activity;
import android.view.View;

import com.tormetra.baselib.pop.PopVipAccountChangeSuccess;
import com.tormetra.baselib.pop.PopWXVipAccountChangeStepTwo;

import app.AppContextHolder.AppLifecycleManager;

public final class WXVipChangeSuccessRunnable implements Runnable {

    public final PopWXVipAccountChangeStepTwo pop;

    public WXVipChangeSuccessRunnable(PopWXVipAccountChangeStepTwo pop) {
        this.pop = pop;
    }

    @Override
    public final void run() {
        pop.loadingView.setVisibility(View.GONE);
        pop.dismiss();
        Activity activity = AppLifecycleManager.getCurrentActivity();
        PopVipAccountChangeSuccess popup = new PopVipAccountChangeSuccess(activity);
        popup.bindDevice(pop.deviceEntity);
        popup.showPopupWindow();
    }
}
