/*
 * Handles the response to the account-change request of PopWXVipAccountChangeStepTwo. A network
 * failure, or a response the parser marks abnormal, sets the pop's loading view visible and
 * dismisses the pop on the UI thread; only the failure path adds a toast. A normal response starts
 * a user-info fetch, and that fetch's result goes to WXVipChangeVerifyCallback.
 */
package app.callback2;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.tormetra.baselib.pop.PopWXVipAccountChangeStepTwo;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.ResponseParser;

import java.io.IOException;

import app.AppContextHolder.AppLifecycleManager;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class WXVipChangeNetCallback implements Callback {

    public final PopWXVipAccountChangeStepTwo pop;

    public WXVipChangeNetCallback(PopWXVipAccountChangeStepTwo pop) {
        this.pop = pop;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        Activity activity = AppLifecycleManager.getCurrentActivity();
        // OkHttp callbacks arrive off the main thread, so view work is posted through the current
        // activity.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                pop.loadingView.setVisibility(View.VISIBLE);
                pop.dismiss();
                Toast.makeText(AppLifecycleManager.getCurrentActivity(), "服务异常，请联系客服进行换绑。", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The body is consumed by string() and goes straight to the parser.
        if (!ResponseParser.parseResponse(response.body().string(), true).isNormal) {
            Activity activity = AppLifecycleManager.getCurrentActivity();
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    pop.loadingView.setVisibility(View.VISIBLE);
                    pop.dismiss();
                }
            });
            return;
        }
        PopWXVipAccountChangeStepTwo pop = this.pop;
        // Stays on the OkHttp thread, because WXVipChangeVerifyCallback switches to the UI thread
        // on its own.
        AttributionManager.fetchUserInfo(new WXVipChangeVerifyCallback(pop));
    }
}
