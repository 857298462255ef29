/*
 * Shows the host's loading indicator on true and hides it on false; a null value throws when
 * unboxed.
 */
package com.tormetra.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

public final class LoadingStateObserver2 implements Observer {
    public final AiWordVideoFragment host;

    public LoadingStateObserver2(AiWordVideoFragment host) {
        this.host = host;
    }

    @Override
    public void onChanged(Object data) {
        if ((Boolean) data) {
            host.showLoading();
        } else {
            host.hideLoading();
        }
    }
}
