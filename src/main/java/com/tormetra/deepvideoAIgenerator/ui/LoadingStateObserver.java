/*
 * Observes a boolean value and switches the activity's loading indicator: true calls showLoading
 * and false calls hideLoading.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import androidx.lifecycle.Observer;

public final class LoadingStateObserver implements Observer {
    public final AiCustomGamePlayMakeActivity activity;

    public LoadingStateObserver(AiCustomGamePlayMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // loading状态
        boolean loading = (Boolean) obj;
        // The unboxing above throws NullPointerException on a null value and ClassCastException on
        // a non-Boolean.
        if (loading) {
            activity.showLoading();
        } else {
            activity.hideLoading();
        }
    }
}
