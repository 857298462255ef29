/*
 * Mirrors the view model's loading flag onto the fragment, calling showLoading when it turns true
 * and hideLoading when it turns false.
 */
package com.tormetra.libaipicmosaic.fragment;

import androidx.lifecycle.Observer;

public final class LoadingStateObserver implements Observer {

    public final com.tormetra.libaipicmosaic.fragment.AiPicMosaicHistoryFragment fragment;

    public LoadingStateObserver(com.tormetra.libaipicmosaic.fragment.AiPicMosaicHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        final com.tormetra.libaipicmosaic.fragment.AiPicMosaicHistoryFragment $this = fragment;
        Boolean isLoading = (Boolean) o;
        if (isLoading) {
            $this.showLoading();
        } else {
            $this.hideLoading();
        }
    }
}
