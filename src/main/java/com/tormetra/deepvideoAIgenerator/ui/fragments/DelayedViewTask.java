package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.utils.PlaybackStats;

public final class DelayedViewTask implements Runnable {
    public final ScrollRefreshObserver holder;

    public DelayedViewTask(ScrollRefreshObserver holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        // Shows the loading view of the fragment held by the given observer.
        PlaybackStats.showView(holder.fragment.binding.loadingView);
    }
}
