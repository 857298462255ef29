/*
 * Reloads page 1 of the dance history through the list fragment, reached via the listener's owner.
 */
package com.tormetra.libaitrailer.ui;

public final class RefreshRunnable implements Runnable {
    public final ActivityResultListener owner;

    public RefreshRunnable(ActivityResultListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.owner.viewModel.loadDanceHistory(1, "");
    }
}
