/*
 * Observes the board fragment's shared loadingState flag. It calls showLoading on true and
 * hideLoading on false; a null or non-Boolean value throws.
 */
package com.tormetra.libaitrailer.ui;

import androidx.lifecycle.Observer;

public final class LoadingObserver implements Observer {
    public final MelteFenBoardFragment owner;

    public LoadingObserver(MelteFenBoardFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            this.owner.showLoading();
        } else {
            this.owner.hideLoading();
        }
    }
}
