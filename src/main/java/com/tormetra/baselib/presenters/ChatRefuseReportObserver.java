/*
 * Result callback that ignores both outcomes: failure does nothing, and success only casts the
 * model to HttpResult without using it or touching the view.
 */
package com.tormetra.baselib.presenters;

import com.tormetra.baselib.net.HttpResult;

import adapter.BaseView;
import adapter.ResultCallback;

public final class ChatRefuseReportObserver extends ResultCallback {
    public ChatRefuseReportObserver(BaseView view) {
        super(view);
    }

    @Override
    public final void onFailure(String errMsg) {
    }

    @Override
    public final void onSuccess(Object model) {
        HttpResult result = (HttpResult) model;
    }
}
