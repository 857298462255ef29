/*
 * Passes each Boolean that a LiveData emits straight to AiWordVideoFragment.onHiddenStateChanged;
 * a value of any other type fails the cast with ClassCastException.
 */
package com.tormetra.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

public final class BooleanValueObserver implements Observer {
    public final AiWordVideoFragment target;

    public BooleanValueObserver(AiWordVideoFragment aiWordVideoFragment) {
        this.target = aiWordVideoFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        this.target.onHiddenStateChanged((Boolean) obj);
    }
}
