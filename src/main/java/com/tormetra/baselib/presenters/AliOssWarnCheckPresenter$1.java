package com.tormetra.baselib.presenters;

import com.tormetra.baselib.net.HttpResult;

import mvp.BaseObserver;
import mvp.BaseView;

/**
 * Observer for chat-refuse reports. It reads nothing from the reply and does nothing on failure.
 */
public final class AliOssWarnCheckPresenter$1 extends BaseObserver {
    public AliOssWarnCheckPresenter$1(BaseView view) {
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
