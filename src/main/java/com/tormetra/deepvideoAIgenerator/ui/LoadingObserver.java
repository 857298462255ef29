package com.tormetra.deepvideoAIgenerator.ui;

import androidx.lifecycle.Observer;

/**
 * Shows or hides the storyboard change screen's loading as its view model reports.
 */
public final class LoadingObserver implements Observer {
    public final AiChangeBoardListActivity activity;

    public LoadingObserver(AiChangeBoardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object bool) {
        // Unboxing throws on a null value; true shows loading, false hides it.
        if ((Boolean) bool) {
            this.activity.showLoading();
        } else {
            this.activity.hideLoading();
        }
    }
}
