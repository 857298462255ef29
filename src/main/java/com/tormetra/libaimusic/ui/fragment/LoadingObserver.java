/*
 * Maps each Boolean posted to loadingState onto the fragment's showLoading or hideLoading; a null
 * value fails when it is unboxed.
 */
package com.tormetra.libaimusic.ui.fragment;

import androidx.lifecycle.Observer;

public final class LoadingObserver implements Observer {
    public final HistoryFragment fragment;

    public LoadingObserver(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        boolean isLoading = (boolean) o;
        if (isLoading) {
            fragment.showLoading();
        } else {
            fragment.hideLoading();
        }
    }
}
