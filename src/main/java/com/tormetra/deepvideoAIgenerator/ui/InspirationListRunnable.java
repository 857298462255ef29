package com.tormetra.deepvideoAIgenerator.ui;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Runs after the demo grid has laid out a new list: the videos of the rows now visible start
 * playing.
 */
public final class InspirationListRunnable implements Runnable {
    public final InspirationPlayDemoActivity activity;

    public InspirationListRunnable(InspirationPlayDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.adapter.autoPlayVisibleVideos((RecyclerView) activity.binding.secondInput);
    }
}
