/*
 * Handles the reply to a retried image or video history item for ImgVideoHistoryPresenter. It
 * notifies view19 with the key given at construction, so the view knows which item was retried.
 */
package com.tormetra.baselib.presenters;

import android.app.Activity;
import android.text.TextUtils;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.HttpResult;

import adapter.ResultCallback;

import app.tasks.DispatchTask;

public final class InspirationListAdapter extends ResultCallback {

    public final Activity activity;
    public final int key;
    public final ImgVideoHistoryPresenter owner;

    public InspirationListAdapter(ImgVideoHistoryPresenter owner, Contact.ImgVideoHistoryDataView view, Activity activity, int key) {
        super(view);
        this.owner = owner;
        this.activity = activity;
        this.key = key;
    }

    @Override
    public final void onFailed(String msg) {
        // A failure is only reported; neither hideLoading nor onRetryResult is called on this
        // path.
        UserManage.reportRequestError("retryBornImgVideoHistory", msg);
    }

    @Override
    public final void onSuccess(Object data) {
        HttpResult result = (HttpResult) data;
        this.owner.view19.hideLoading();
        int code = result.code;
        String msg = result.msg;
        // Code 1 goes straight to the view. Any other code is reported first. If msg is non-empty,
        // a type 18 DispatchTask carrying it is posted to the activity's UI thread, and then the
        // view hears the same code.
        if (code == 1) {
            this.owner.view19.onRetryResult(code, this.key, msg);
            return;
        }
        UserManage.reportRequestError("retryBornImgVideoHistory", msg);
        if (!TextUtils.isEmpty(msg)) {
            Activity currentActivity = this.activity;
            currentActivity.runOnUiThread(new DispatchTask(currentActivity, 18, msg));
        }
        this.owner.view19.onRetryResult(code, this.key, msg);
    }
}
