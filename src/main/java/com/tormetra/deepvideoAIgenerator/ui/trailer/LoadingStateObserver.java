/*
 * Forwards a Boolean stream to the history fragment, showing its loading indicator on true and
 * hiding it on false.
 */
package com.tormetra.deepvideoAIgenerator.ui.trailer;

import androidx.lifecycle.Observer;

public final class LoadingStateObserver implements Observer {
    public final TrailerHistoryFragment host;

    public LoadingStateObserver(TrailerHistoryFragment trailerHistoryFragment) {
        this.host = trailerHistoryFragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        // Unboxing assumes a non-null Boolean, so a null value would throw here.
        if (((Boolean) obj).booleanValue()) {
            this.host.showLoading();
        } else {
            this.host.hideLoading();
        }
    }
}
