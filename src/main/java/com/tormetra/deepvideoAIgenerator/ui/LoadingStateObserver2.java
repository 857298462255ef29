package com.tormetra.deepvideoAIgenerator.ui;

import androidx.lifecycle.u34a6_2;

public final class LoadingStateObserver2 implements u34a6_2 {
    public final AiInspirationPicToPicActivity activity;

    public LoadingStateObserver2(AiInspirationPicToPicActivity aiInspirationPicToPicActivity) {
        this.activity = aiInspirationPicToPicActivity;
    }

    @Override
    public final void ᅉ(Object obj) {
        // The observed value must be a non-null Boolean. True shows the loading view and false
        // hides it.
        if (((Boolean) obj).booleanValue()) {
            this.activity.showLoading();
        } else {
            this.activity.hideLoading();
        }
    }
}
