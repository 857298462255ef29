/*
 * Shows or hides the fragment's loading indicator as loadingState changes, skipping updates while
 * the fragment is detached; a null value throws when unboxed.
 */
package com.tormetra.libaihistory.ui.fragments;

import androidx.lifecycle.Observer;

public final class LoadingObserver implements Observer {
    public final AiHistoryFragment fragment;

    public LoadingObserver(AiHistoryFragment aiHistoryFragment) {
        this.fragment = aiHistoryFragment;
    }

    @Override
    public final void onChanged(Object isLoading) {
        Boolean booleanValue = (Boolean) isLoading;
        if (this.fragment.isAdded()) {
            if (booleanValue) {
                this.fragment.showLoading();
            } else {
                this.fragment.hideLoading();
            }
        }
    }
}
