/*
 * Mirrors each Boolean loading flag from observed data onto AiChangeBoardListActivity: true calls
 * showLoading and false calls hideLoading, so the indicator follows every emitted value.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import androidx.lifecycle.Observer;

public final class LoadingStateObserver3 implements Observer {
    public final AiChangeBoardListActivity activity;
    public LoadingStateObserver3(AiChangeBoardListActivity activity) {
        this.activity = activity;
    }
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            activity.showLoading();
        } else {
            activity.hideLoading();
        }
    }
}
