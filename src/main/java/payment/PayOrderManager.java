package payment;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts the payment of an order created by the server. WeChat payments go through the WeChat
 * SDK and their result comes back through WXPayEntryActivity. Other channels (Alipay) have no
 * SDK in this build, so they end unpaid.
 */
public final class PayOrderManager {

    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    private static PayOrderManager instance;

    /**
     * True while a WeChat payment has been handed to WeChat and its result has not arrived.
     */
    public boolean wechatFlag;
    /**
     * The screen waiting for the result of the payment started last.
     */
    public PayOrderListener listener;
    /**
     * Shown as a toast when the next payment succeeds, then cleared; null shows nothing.
     */
    public String tipText;
    /**
     * Whether the listener is let go once it has heard a paid order. A screen that keeps checking
     * the account after paying sets it false to go on hearing results.
     */
    public boolean autoDismiss = true;

    public static synchronized PayOrderManager getInstance() {
        if (instance == null) {
            instance = new PayOrderManager();
        }
        return instance;
    }

    /**
     * payInfo is the WeChat pay parameters of the order as JSON (appid, partnerid, prepayid,
     * package, noncestr, timestamp, sign).
     */
    public final void payByWechat(Activity activity, String payInfo, PayOrderListener listener) {
        this.listener = listener;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WECHAT_APP_ID);
        api.registerApp(WECHAT_APP_ID);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        PayReq req = new PayReq();
        try {
            JSONObject json = new JSONObject(payInfo);
            req.appId = json.optString("appid", WECHAT_APP_ID);
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.packageValue = json.optString("package", "Sign=WXPay");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.sign = json.optString("sign");
        } catch (JSONException e) {
            Toast.makeText(activity, "订单信息有误，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        wechatFlag = api.sendReq(req);
    }

    /**
     * Channels other than WeChat. No payment SDK is available for them, so the order stays
     * unpaid and the listener hears nothing.
     */
    public final void payByOther(Activity activity, boolean showVip, boolean publicUse, String payInfo, PayOrderListener listener) {
        this.listener = listener;
        Toast.makeText(activity, "支付未完成", Toast.LENGTH_SHORT).show();
    }

    public interface PayOrderListener {
        /**
         * The order was paid. The flag tells which payment event the screen reports.
         */
        void onPaySuccess(boolean publicUse);
    }
}
