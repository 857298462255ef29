/*
 * Forwards the exchange cancel reply to ExchangeVideoPresenter's view5 as a code and a message.
 */
package com.tormetra.baselib.presenters;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.HttpResult;

import adapter.ResultCallback;

public final class ExchangeCancelCallback extends ResultCallback {

    public final ExchangeVideoPresenter presenter;

    public ExchangeCancelCallback(ExchangeVideoPresenter presenter, Contact.ExchangeVideoDataView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public final void onFailed(String msg) {
        presenter.view5.onExchangeCancelResult(0, msg);
        // Reports use the queryExchange key, the same key that queryVideoDraw uses.
        UserManage.reportRequestError("queryExchange", msg);
    }

    @Override
    public final void onSuccess(Object data) {
        HttpResult result = (HttpResult) data;
        int code = result.code;
        // Code 0 is reported, and the view receives the code either way.
        if(code == 0){
            UserManage.reportRequestError("queryExchange", result.msg);
        }
        presenter.view5.onExchangeCancelResult(code, result.msg);
    }
}
