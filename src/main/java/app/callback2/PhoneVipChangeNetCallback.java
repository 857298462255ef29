/*
 * Handles the response to the account-change request of PopPhoneVipAccountChangeStepTwo. A network
 * failure, or a response the parser marks abnormal, hides the loading view and dismisses the pop
 * on the UI thread; only the failure path adds a toast. A normal response starts a user-info
 * fetch, and that fetch's result goes to PhoneVipChangeVerifyCallback.
 */
package app.callback2;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.tormetra.baselib.pop.PopPhoneVipAccountChangeStepTwo;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.ResponseParser;

import java.io.IOException;

import app.AppContextHolder.AppLifecycleManager;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class PhoneVipChangeNetCallback implements Callback {

    public final PopPhoneVipAccountChangeStepTwo pop;

    public PhoneVipChangeNetCallback(PopPhoneVipAccountChangeStepTwo pop) {
        this.pop = pop;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        Activity activity = AppLifecycleManager.getCurrentActivity();
        // OkHttp runs callbacks off the main thread, so view work goes through the current
        // activity.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                pop.loadingView.setVisibility(View.GONE);
                pop.dismiss();
                Toast.makeText(AppLifecycleManager.getCurrentActivity(), "服务异常，请联系客服进行换绑。", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // string() consumes the body, so it is read once and kept.
        String body = response.body().string();
        if (!ResponseParser.parseResponse(body, true).isNormal) {
            Activity activity = AppLifecycleManager.getCurrentActivity();
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    pop.loadingView.setVisibility(View.GONE);
                    pop.dismiss();
                }
            });
            return;
        }
        PopPhoneVipAccountChangeStepTwo pop = this.pop;
        // No UI work happens here, because the verify callback moves to the UI thread itself.
        AttributionManager.fetchUserInfo(new PhoneVipChangeVerifyCallback(pop));
    }
}
