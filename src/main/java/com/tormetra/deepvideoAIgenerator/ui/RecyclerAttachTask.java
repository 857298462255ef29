package com.tormetra.deepvideoAIgenerator.ui;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerAttachTask implements Runnable {
    public final InspirationPlayDemoActivity activity;

    public RecyclerAttachTask(InspirationPlayDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // As a Runnable, attaching the adapter to the recycler view can be posted instead of run
        // inline.
        activity.adapter.attachToRecyclerView(
                (RecyclerView) activity.binding.recyclerView);
    }
}
