package com.tormetra.deepvideoAIgenerator.ui;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerAttachTask implements Runnable {
    public final InspirationPlayDemoActivity activity;

    public RecyclerAttachTask(InspirationPlayDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // As a Runnable, auto-playing the visible videos can be posted instead of run
        // inline.
        activity.adapter.autoPlayVisibleVideos(
                (RecyclerView) activity.binding.secondInput);
    }
}
