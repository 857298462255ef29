/*
 * Mirrors a loading flag into the inspiration picture activity, showing its loading indicator on
 * true and hiding it on false.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import androidx.lifecycle.Observer;

public final class InspirationLoadingObserver implements Observer<Boolean> {

    public final AiInspirationPicSingActivity activity;

    public InspirationLoadingObserver(AiInspirationPicSingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean loading) {
        // The Boolean is unboxed here, so a null value throws.
        if (loading) {
            activity.showLoading();
        } else {
            activity.hideLoading();
        }
    }
}
