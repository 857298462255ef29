/*
 * Maps the verify-code request's outcome onto pop.onVerifyCodeResult, always with an empty string.
 * The code is 1 when the parser marks the response normal, and 0 for a network failure or an
 * abnormal response.
 */
package app.callback2;

import com.tormetra.baselib.pop.PopPhoneVipAccountChangeStepTwo;
import com.tormetra.baselib.utils.ResponseParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class PhoneVipVerifyNetCallback implements Callback {

    public final PopPhoneVipAccountChangeStepTwo pop;

    public PhoneVipVerifyNetCallback(PopPhoneVipAccountChangeStepTwo pop) {
        this.pop = pop;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        PopPhoneVipAccountChangeStepTwo pop = this.pop;
        // Runs on OkHttp's callback thread, so any UI work is left to onVerifyCodeResult.
        pop.onVerifyCodeResult("", 0);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        PopPhoneVipAccountChangeStepTwo pop = this.pop;
        // Passes false as the parser's second argument, where the change-request callbacks pass
        // true.
        if (!ResponseParser.parseResponse(body, false).isNormal) {
            pop.onVerifyCodeResult("", 0);
            return;
        }
        pop.onVerifyCodeResult("", 1);
    }
}
