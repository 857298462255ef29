/*
 * Runnable posted by ScrollRefreshObserver that refreshes the drawing fragment's root layout
 * through PlaybackStats.refreshView, reaching the fragment via the observer's owner.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.utils.PlaybackStats;

public final class DeferredAction implements Runnable {
    public final ScrollRefreshObserver owner;
    public DeferredAction(ScrollRefreshObserver owner) { this.owner = owner; }
    @Override public void run() { PlaybackStats.refreshView(owner.owner.binding.rootLayout); }
}
