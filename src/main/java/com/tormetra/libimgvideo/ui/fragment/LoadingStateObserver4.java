/*
 * Shows the triple-image fragment's loading indicator while the emitted value is true, and hides
 * it otherwise.
 */
package com.tormetra.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

public final class LoadingStateObserver4 implements Observer<Boolean> {

    public final AiImgVideoTripleFragment fragment;

    public LoadingStateObserver4(AiImgVideoTripleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Boolean loading) {
        AiImgVideoTripleFragment frag = fragment;
        if (loading) {
            frag.showLoading();
        } else {
            frag.hideLoading();
        }
    }
}
