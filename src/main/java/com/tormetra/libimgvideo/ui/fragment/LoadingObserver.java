/*
 * Shows or hides the fragment's loading indicator as the observed Boolean turns true or false.
 */
package com.tormetra.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

public final class LoadingObserver implements Observer<Boolean> {
    public final ImgVideoDoubleFragment owner;

    public LoadingObserver(ImgVideoDoubleFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Boolean isLoading) {
        // The value must be non-null, since this test unboxes it.
        if (isLoading) {
            owner.showLoading();
        } else {
            owner.hideLoading();
        }
    }
}
