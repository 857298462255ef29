package com.tormetra.libaigoodsvcr.ui;

/**
 * Posted to the UI thread after a failed upload, audit or request while making: hides the loading
 * view so the screen can be used again.
 */
public final class HideLoadingRunnable implements Runnable {
    public final AiPelreNorMakeFragment fragment;

    public HideLoadingRunnable(AiPelreNorMakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.hideLoading();
    }
}
