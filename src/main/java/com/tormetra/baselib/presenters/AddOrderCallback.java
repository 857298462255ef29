/*
 * Receives the add-order reply for AddOrderPresenter and forwards it to that presenter's view9,
 * hiding the loading indicator first. The orderNo and flag given at construction are echoed back
 * with every result, so the view can match the result to its order.
 */
package com.tormetra.baselib.presenters;

import android.app.Activity;

import com.tormetra.baselib.entities.Entity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.HttpResult;

import adapter.ResultCallback;

import app.AppLifecycleManager;

import codec.HistoryEntityCodec;

public final class AddOrderCallback extends ResultCallback {

    public final AddOrderPresenter owner;
    public final String orderNo;
    public final boolean flag;

    public AddOrderCallback(AddOrderPresenter owner, Contact.AddOrderDataView view, String orderNo, boolean flag) {
        super(view);
        this.owner = owner;
        this.orderNo = orderNo;
        this.flag = flag;
    }

    @Override
    public final void onFailed(String msg) {
        owner.view9.hideLoading();
        // Transport failures report code 0 to the view, the same code that the server-side failure
        // branch below uses.
        owner.view9.onAddOrderResult(msg, this.orderNo, this.flag, 0);
        UserManage.reportRequestError("addorder", msg);
    }

    @Override
    public final void onSuccess(Object data) {
        HttpResult resultEntity = (HttpResult) data;
        owner.view9.hideLoading();
        HistoryEntityCodec.parseResult(resultEntity);
        if (resultEntity.code == 0) {
            UserManage.reportRequestErrorDetail("addorder", resultEntity.msg, "&code=0");
            // On code 0 the reply is reported and a type 0 ToastRunnable is posted to the UI
            // thread of the current activity. The view is still notified below.
            Activity currentActivity = AppLifecycleManager.getCurrentActivity();
            currentActivity.runOnUiThread(new ToastRunnable(currentActivity, 0));
        }
        // With no result the server msg goes to the view; otherwise the result is cast to Entity
        // and its body is passed in that argument instead.
        Object obj = resultEntity.result;
        if (obj == null) {
            owner.view9.onAddOrderResult(resultEntity.msg, this.orderNo, this.flag, resultEntity.code);
        } else {
            owner.view9.onAddOrderResult(((Entity) obj).body, this.orderNo, this.flag, resultEntity.code);
        }
    }
}
