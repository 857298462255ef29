/*
 * Shows the single-image fragment's loading indicator when the observed Boolean is true and hides
 * it when the Boolean is false.
 */
package com.tormetra.libimgvideo.ui.fragment;

public final class LoadingStateObserver3 implements androidx.lifecycle.Observer {
    public final AiImgVideoSingleFragment owner;

    public LoadingStateObserver3(AiImgVideoSingleFragment fragment) {
        this.owner = fragment;
    }

    @Override 
    public final void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        if (bool.booleanValue()) {
            owner.showLoading();
        } else {
            owner.hideLoading();
        }
    }
}
