/*
 * Receives the responses that WeChat sends back: both a first start and a reused instance hand the
 * intent to the IWXAPI handler, which calls onResp. A payment response posts a ViewStateTask to
 * the UI thread carrying this activity and whether errCode is ERR_OK; other responses close the
 * screen at once. handlePayResult reads and clears the shared PayOrderManager state.
 */
package com.tormetra.deepvideoAIgenerator.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tormetra.deepvideoAIgenerator.ui.ViewStateTask;

import payment.PayOrderManager;

/**
 * Receives the result of a WeChat payment from WeChat and hands it to the screen that started
 * the payment.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, PayOrderManager.WECHAT_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this newest response.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            runOnUiThread(new ViewStateTask(1, this, resp.errCode == BaseResp.ErrCode.ERR_OK));
        } else {
            finish();
        }
    }

    /**
     * Tells the waiting screen about a paid order; a failed or cancelled payment only shows a
     * toast. The entry screen closes either way.
     */
    public static void handlePayResult(boolean success, Activity activity) {
        PayOrderManager manager = PayOrderManager.getInstance();
        // Cleared whether the payment succeeded or not.
        manager.wechatFlag = false;
        if (success) {
            // Read before autoDismiss may clear it, so this success still reaches the listener.
            PayOrderManager.PayOrderListener listener = manager.listener;
            if (!TextUtils.isEmpty(manager.tipText)) {
                Toast.makeText(activity, manager.tipText, Toast.LENGTH_SHORT).show();
            }
            // The tip is shown at most once.
            manager.tipText = null;
            // With autoDismiss the listener is dropped, so later payment results no longer reach
            // it.
            if (manager.autoDismiss) {
                manager.listener = null;
            }
            if (listener != null) {
                listener.onPaySuccess(false);
            }
        } else {
            Toast.makeText(activity, "支付未完成", Toast.LENGTH_SHORT).show();
        }
        activity.finish();
    }
}
