/*
 * Passes a Boolean loading flag from LiveData to the history fragment. A true value shows its
 * loading indicator and false hides it.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import androidx.lifecycle.Observer;

public final class LoadingObserver implements Observer {
    public final MivoViaHistoryFragment fragment;

    public LoadingObserver(MivoViaHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object isLoading) {
        Boolean isLoadingState = (Boolean) isLoading;
        if (isLoadingState) {
            fragment.showLoading();
        } else {
            fragment.hideLoading();
        }
    }
}
