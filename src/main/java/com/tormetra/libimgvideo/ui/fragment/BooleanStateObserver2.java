/*
 * Passes each Boolean the observer receives straight to the owning double-image fragment's
 * onEditStateChanged, unchanged.
 */
package com.tormetra.libimgvideo.ui.fragment;

public final class BooleanStateObserver2 implements androidx.lifecycle.Observer {
    public final ImgVideoDoubleFragment owner;

    public BooleanStateObserver2(ImgVideoDoubleFragment fragment) {
        this.owner = fragment;
    }

    @Override 
    public final void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        owner.onEditStateChanged(bool);
    }
}
