package com.tormetra.libaippt.ui.fragment;

import androidx.lifecycle.Observer;

import adapter.BaseView;

/**
 * Follows a view model's loading flag: true shows the loading indicator of target, anything else
 * hides it. kind names the page that target is (1: the voice recording page, 4: the older PPT
 * config page AiPowerPointFragment).
 */
public final class LoadingObserver implements Observer {
    public final int kind;
    public final BaseView target;

    public LoadingObserver(int kind, BaseView target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        if (Boolean.TRUE.equals(obj)) {
            target.showLoading();
        } else {
            target.hideLoading();
        }
    }
}
