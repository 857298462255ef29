/*
 * Wraps a call to VideoListAdapter.autoPlayVisible for one RecyclerView so that call can be handed
 * over and run later as a Runnable.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerRefreshRunnable implements Runnable {
    public final RecyclerView view;
    public final VideoListAdapter owner;

    public RecyclerRefreshRunnable(VideoListAdapter owner, RecyclerView view) {
        this.owner = owner;
        this.view = view;
    }

    public void run() {
        owner.autoPlayVisible(view);
    }
}
