package presenter;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.QuateTorSubscribeSetEntity;
import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;

import org.json.JSONObject;

import java.io.IOException;

import app.AppContextHolder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;
import payment.RefundPresenter;
import subscription.SubscriptionFragment;

/**
 * The subscription screen's presenter. callback is the screen itself, which receives the
 * subscribe-data result through SubscribeDataCallback, the cancelled renewal through
 * onUnSubscribeResult and the refund result through onRenewalResult.
 */
public final class PhotoViewListener extends BasePresenter implements RefundPresenter {

    public final Contact.SubscribeDataView callback;

    public PhotoViewListener(SubscriptionFragment fragment) {
        super(fragment);
        this.callback = fragment;
    }

    /**
     * Applies for the refund with the reason the user chose. A subscription of one week or less is
     * refunded in full, a longer one in part (the amounts the refund offer showed). The reply's
     * code and msg go to onRenewalResult on the main thread; a failed request arrives as code 0.
     */
    @Override
    public final void refund(final SubscriptionFragment fragment) {
        fragment.showLoading();
        QuateTorSubscribeSetEntity entity = fragment.subscribeEntity;
        int isAllRefund = entity != null && entity.subscribeWeek > 1 ? 0 : 1;
        String reason = fragment.refundReason != null ? fragment.refundReason : "";
        FormBody body = new FormBody.Builder()
                .add(ApiConstant.Params.param, AttributionManager.encryptContextParams(AppContextHolder.getCurrentActivity()))
                .add(ApiConstant.Params.appCode, "deepvideoai")
                .add(ApiConstant.Params.reason, reason)
                .add(ApiConstant.Params.isAllRefund, String.valueOf(isAllRefund))
                .build();
        DataService.postEnqueue(ApiConstant.BASE_URL + ApiConstant.V1_RENEWAL_UNSUBSCRIBE, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(fragment, e.getMessage(), 0, false);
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
                deliver(fragment, msg, code, code == 1);
            }
        });
    }

    /**
     * Cancels the auto-renewal (the agreement with the pay channel). The reply's code and msg go
     * to onUnSubscribeResult on the main thread; a failed request arrives as code 0.
     */
    public final void unsubscribe(final SubscriptionFragment fragment) {
        fragment.showLoading();
        FormBody body = new FormBody.Builder()
                .add(ApiConstant.Params.param, AttributionManager.encryptContextParams(AppContextHolder.getCurrentActivity()))
                .add(ApiConstant.Params.appCode, "deepvideoai")
                .build();
        DataService.postEnqueue(ApiConstant.BASE_URL + ApiConstant.UN_SIGN_AGREEMENT, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                unsubscribed(fragment, e.getMessage(), 0);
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
                unsubscribed(fragment, msg, code);
            }
        });
    }

    private void unsubscribed(final SubscriptionFragment fragment, final String msg, final int code) {
        fragment.fragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onUnSubscribeResult(msg, code);
            }
        });
    }

    private void deliver(final SubscriptionFragment fragment, final String msg, final int code, final boolean refunded) {
        fragment.fragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onRenewalResult(msg, code, refunded);
            }
        });
    }
}
