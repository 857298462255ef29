/*
 * Passes each emitted value, cast to Boolean, to the single fragment's onBottomPanelToggled.
 */
package com.tormetra.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

public final class BooleanStateObserver implements Observer {
    public final AiImgVideoSingleFragment host;

    public BooleanStateObserver(AiImgVideoSingleFragment host) {
        this.host = host;
    }

    @Override
    public void onChanged(Object data) {
        host.onBottomPanelToggled((Boolean) data);
    }
}
