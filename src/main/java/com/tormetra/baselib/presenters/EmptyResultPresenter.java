/*
 * Response callback for a string result that ignores both success and error, so a request can be
 * sent with no follow-up.
 */
package com.tormetra.baselib.presenters;

import adapter.BaseView;
import adapter.ResultCallback;

import com.tormetra.baselib.net.HttpResult;

public final class EmptyResultPresenter extends ResultCallback<HttpResult<String>> {

    public EmptyResultPresenter(BaseView view) {
        super(view);
    }

    @Override
    public void onSuccess(HttpResult<String> data) {
    }

    @Override
    public void onError(String es) {
    }
}
