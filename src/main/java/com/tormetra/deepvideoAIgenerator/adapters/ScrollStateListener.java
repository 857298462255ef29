/*
 * Connects a RecyclerView's scroll states to a VideoListAdapter, asking it to play the visible
 * videos once scrolling stops and to pause its videos while the list moves.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollStateListener extends RecyclerView.OnScrollListener {

    public final VideoListAdapter host;

    public final RecyclerView recyclerView;

    public ScrollStateListener(VideoListAdapter videoListAdapter, RecyclerView recyclerView) {
        this.host = videoListAdapter;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
    }

    // Idle state plays the visible videos, any other state pauses them
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        if (i == 0) {
            // State 0 is SCROLL_STATE_IDLE. The RecyclerView stored at construction is passed on,
            // not the callback's argument.
            this.host.autoPlayVisible(this.recyclerView);
        } else {
            this.host.pausePlayingVideos(this.recyclerView);
        }
    }
}
