package com.tormetra.libaiperson.fragment;

import androidx.lifecycle.Observer;

/**
 * Shows or hides the loading indicator of the digital-human history while a request runs.
 */
public final class LoadStateObserver implements Observer<Boolean> {
    public final DallaVoHistoryFragment fragment;

    public LoadStateObserver(DallaVoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Boolean isLoading) {
        if (Boolean.TRUE.equals(isLoading)) {
            fragment.showLoading();
        } else {
            fragment.hideLoading();
        }
    }
}
