package presenter;

import android.app.Activity;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.deepvideoAIgenerator.ui.RenewalResultActivity;

import org.json.JSONObject;

import java.io.IOException;

import app.AppContextHolder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * The renewal result screen's presenter: asks the server for the refund of the renewed
 * subscription (in full when the screen was opened for the whole amount) and hands the reply's msg
 * and code to onRenewalResult on the main thread; a failed request arrives as code 0.
 */
public final class RenewalResultPresenter extends BasePresenter {

    public final Contact.RenewalResultDataView callback;
    public final Activity activity;

    public RenewalResultPresenter(RenewalResultActivity activity) {
        super(activity);
        this.callback = activity;
        this.activity = activity;
    }

    public final void loadResult(boolean isRenewalAll) {
        FormBody body = new FormBody.Builder()
                .add(ApiConstant.Params.param, AttributionManager.encryptContextParams(AppContextHolder.getCurrentActivity()))
                .add(ApiConstant.Params.appCode, "deepvideoai")
                .add(ApiConstant.Params.isAllRefund, isRenewalAll ? "1" : "0")
                .build();
        DataService.postEnqueue(ApiConstant.BASE_URL + ApiConstant.V1_RENEWAL_UNSUBSCRIBE, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(e.getMessage(), 0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = 0;
                String msg = "";
                try {
                    JSONObject reply = new JSONObject(response.body() != null ? response.body().string() : "");
                    code = reply.optInt("code");
                    msg = reply.optString("msg");
                } catch (Exception e) {
                    msg = e.getMessage();
                }
                deliver(msg, code);
            }
        });
    }

    // As on the subscription screen, code 1 means the refund went through; any other non-zero code
    // is a success without refund, for which the screen shows the forever-VIP popup.
    private void deliver(final String msg, final int code) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onRenewalResult(msg, code, code == 1);
            }
        });
    }
}
