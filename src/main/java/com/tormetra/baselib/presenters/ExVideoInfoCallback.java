/*
 * Forwards the exchange video info reply to ExchangeVideoPresenter's view5 as code, entity and
 * message.
 */
package com.tormetra.baselib.presenters;

import com.tormetra.baselib.entities.ExVideoExampleEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.HttpResult;

import adapter.ResultCallback;

public final class ExVideoInfoCallback extends ResultCallback {

    public final ExchangeVideoPresenter presenter;

    public ExVideoInfoCallback(ExchangeVideoPresenter presenter, Contact.ExchangeVideoDataView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public final void onFailed(String msg) {
        // Failures pass code 0 with a null entity.
        presenter.view5.onExVideoInfoResult(0, null, msg);
        UserManage.reportRequestError("getExVideoInfo", msg);
    }

    @Override
    public final void onSuccess(Object data) {
        HttpResult result = (HttpResult) data;
        int code = result.code;
        if(code == 0){
            // Code 0 is reported, yet result.result is still cast and passed to the view below.
            UserManage.reportRequestError("getExVideoInfo", result.msg);
        }
        presenter.view5.onExVideoInfoResult(code, (ExVideoExampleEntity) result.result, result.msg);
    }
}
