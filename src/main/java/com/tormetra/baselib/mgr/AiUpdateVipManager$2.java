/*
 * Handles the response to an "addorder" request for one chosen goods item, reports errors and
 * sends each outcome back on the activity's UI thread. A network failure and any code other than 1
 * are both reported through UserManage under the "addorder" tag, then handed to different
 * runnables along with the activity, listener and goods. On code 1, the parsed Entity takes the
 * goods' payType before it reaches the listener.
 */
package com.tormetra.baselib.mgr;

import android.app.Activity;

import com.tormetra.baselib.entities.Entity;
import com.tormetra.baselib.entities.GoodsEntity;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.net.RequestCallback;

import dispatch.DispatchRunnable;
import order.OrderResultRunnable;
import app.media.ui.TaskRunnable;
import download.DownloadFileTask;

public final class AiUpdateVipManager$2 extends RequestCallback {
    public final GoodsEntity goods;
    public final Activity activity;
    public final DownloadFileTask listener;

    public AiUpdateVipManager$2(Activity activity, GoodsEntity goodsEntity, DownloadFileTask updateVipListener) {
        this.goods = goodsEntity;
        this.activity = activity;
        this.listener = updateVipListener;
    }

    @Override // com.tormetra.baselib.net.RequestCallback
    public final void onFailed(String str) {
        // Reports the raw failure message before the UI notification is posted.
        UserManage.reportRequestError("addorder", str);
        this.activity.runOnUiThread(new DispatchRunnable(this.activity, this.listener, this.goods, 5));
    }

    @Override // com.tormetra.baselib.net.RequestCallback
    public final void onSuccess(String str) {
        HttpResult httpResult = (HttpResult) VipPopHelper.gson.fromJson(str, new AiUpdateVipManager$2$1().getType());
        // A response that parses to null ends here, and no runnable is posted.
        if (httpResult == null) {
            return;
        }
        int i = httpResult.code;
        if (i != 1) {
            // The response code is appended as a query-style suffix; for example, code 0 gives
            // "&code=0".
            UserManage.reportRequestErrorDetail("addorder", httpResult.msg, "&code=" + i);
            Activity activity = this.activity;
            activity.runOnUiThread(new TaskRunnable(activity, this.listener, this.goods, 3));
            return;
        }
        Entity entity = (Entity) httpResult.result;
        // Overwrites any payType carried in the response with the payType of the goods that was
        // ordered, so the listener receives the pay type of that item.
        entity.payType = this.goods.payType;
        this.activity.runOnUiThread(new OrderResultRunnable(this.listener, i, entity, 1));
    }
}
