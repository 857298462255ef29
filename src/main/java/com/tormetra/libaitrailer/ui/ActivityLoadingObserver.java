/*
 * Bridges a Boolean LiveData to the works fragment: true calls showLoading and false calls
 * hideLoading. A null or non-Boolean value throws on the cast.
 */
package com.tormetra.libaitrailer.ui;

import androidx.lifecycle.Observer;

public final class ActivityLoadingObserver implements Observer {
    public final PicSingWorksFragment owner;

    public ActivityLoadingObserver(PicSingWorksFragment owner) {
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
