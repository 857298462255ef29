/*
 * Ignores the emitted value and calls refreshUserState on the single fragment at every change.
 */
package com.tormetra.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

public final class PageRefreshObserver implements Observer {
    public final AiImgVideoSingleFragment host;

    public PageRefreshObserver(AiImgVideoSingleFragment host) {
        this.host = host;
    }

    @Override
    public void onChanged(Object data) {
        host.refreshUserState();
    }
}
