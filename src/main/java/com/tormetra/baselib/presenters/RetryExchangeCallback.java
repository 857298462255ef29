/*
 * Forwards the retry exchange task reply to ExchangeVideoPresenter's view5 as a code and a string.
 */
package com.tormetra.baselib.presenters;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.HttpResult;

import adapter.ResultCallback;

public final class RetryExchangeCallback extends ResultCallback {


    public final ExchangeVideoPresenter presenter;

    public RetryExchangeCallback(ExchangeVideoPresenter presenter, Contact.ExchangeVideoDataView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public final void onFailed(String msg) {
        // Failures are reported first, then passed to the view as code 0 with the error text.
        UserManage.reportRequestError("retryExchangeTask", msg);
        presenter.view5.onRetryRequestResult(0, msg);
    }

    @Override
    public final void onSuccess(Object data) {
        HttpResult result = (HttpResult) data;
        int code = result.code;
        // On code 0 the view gets msg. On other codes it gets result.result cast to String, so the
        // meaning of the second argument depends on the code.
        if(code == 0){
            UserManage.reportRequestError("retryExchangeTask", result.msg);
            presenter.view5.onRetryRequestResult(code, result.msg);
        }else{
            presenter.view5.onRetryRequestResult(code, (String) result.result);
        }
    }
}
