/*
 * Turns a LiveData boolean into the picture-to-picture activity's loading indicator: true shows it
 * and false hides it.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import androidx.lifecycle.Observer;

public final class LoadingStateObserver2 implements Observer<Boolean> {
    public final AiInspirationPicToPicActivity activity;

    public LoadingStateObserver2(AiInspirationPicToPicActivity aiInspirationPicToPicActivity) {
        this.activity = aiInspirationPicToPicActivity;
    }

    @Override
    public final void onChanged(Boolean obj) {
        // The value must be non-null, because it is unboxed before the branch is chosen.
        if (obj.booleanValue()) {
            this.activity.showLoading();
        } else {
            this.activity.hideLoading();
        }
    }
}
