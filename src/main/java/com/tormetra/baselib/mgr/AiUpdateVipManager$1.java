/*
 * Handles the response to a request that returns a list of goods, and passes every outcome back to
 * the given listener on the activity's UI thread. onSuccess parses the JSON with the shared Gson
 * instance into HttpResult<List<GoodsEntity>>. Code 1 takes the first item, caches it and passes
 * it on. A null parse result and any other code each go to their own runnable.
 */
package com.tormetra.baselib.mgr;

import android.app.Activity;

import androidx.activity.IndexedTaskRunnable;
import androidx.activity.IndexedJobRunnable;

import com.tormetra.baselib.entities.GoodsEntity;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.net.RequestCallback;

import java.util.List;

import answer.AnswerTask;
import download.DownloadFileTask;
import vipui.VipUiRunnable;

public final class AiUpdateVipManager$1 extends RequestCallback {
    public final Activity activity;
    public final DownloadFileTask listener;

    public AiUpdateVipManager$1(Activity activity, DownloadFileTask updateVipListener) {
        this.activity = activity;
        this.listener = updateVipListener;
    }

    @Override // com.tormetra.baselib.net.RequestCallback
    public final void onFailed(String str) {
        // The failure message is not used; only the listener is notified.
        this.activity.runOnUiThread(new IndexedTaskRunnable(19, this.listener));
    }

    @Override // com.tormetra.baselib.net.RequestCallback
    public final void onSuccess(String str) {
        HttpResult httpResult = (HttpResult) VipPopHelper.gson.fromJson(str, new AiUpdateVipManager$1$1().getType());
        if (httpResult == null) {
            this.activity.runOnUiThread(new IndexedJobRunnable(21, this.listener));
            return;
        }
        int i = httpResult.code;
        if (i == 1) {
            // Stores the first list item in the static UserManage.cachedGoods as well as passing
            // it to the runnable, so code outside this callback can read it.
            GoodsEntity goods = UserManage.cachedGoods = (GoodsEntity) ((List) httpResult.result).get(0);
            this.activity.runOnUiThread(new VipUiRunnable(this.listener, i, goods, 2));
            return;
        }
        // Any code other than 1 hands the whole parsed result, along with the activity and the
        // code, to a separate runnable.
        this.activity.runOnUiThread(new AnswerTask(this.activity, httpResult, this.listener, i, 1));

    }
}
