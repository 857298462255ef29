/*
 * Passes each Boolean from the observed LiveData, unchanged, to the owning fragment's
 * onHistoryRefresh.
 */
package com.tormetra.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

public final class BooleanObserver implements Observer<Boolean> {
    public final AiImgVideoTripleFragment owner;

    public BooleanObserver(AiImgVideoTripleFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Boolean result) {
        owner.onHistoryRefresh(result);
    }
}
