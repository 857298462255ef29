package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.utils.PlaybackStats;

public final class DelayedViewTask implements Runnable {
    public final ScrollRefreshObserver holder;

    public DelayedViewTask(ScrollRefreshObserver holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        // Lays out the drawing page again (later changes of the preview value).
        PlaybackStats.refreshView(holder.owner.binding.rootLayout);
    }
}
