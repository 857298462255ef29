/*
 * Relays a boolean loading flag to the activity, showing the loading indicator on true and hiding
 * it on false.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import androidx.lifecycle.Observer;

public final class InspirationLoadingObserver2 implements Observer {

    public final AiInspirationWordsToPicActivity hostActivity;

    public InspirationLoadingObserver2(AiInspirationWordsToPicActivity activity) {
        this.hostActivity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        AiInspirationWordsToPicActivity activity = hostActivity;
        // A null value fails the unboxing cast with NullPointerException.
        if ((boolean) obj) {
            activity.showLoading();
        } else {
            activity.hideLoading();
        }
    }

}
