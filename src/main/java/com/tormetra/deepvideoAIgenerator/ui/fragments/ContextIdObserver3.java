/*
 * Observer that reacts to a new context id string for a ChatFragment2. It enables swipe-to-refresh
 * on the fragment's videoContainer and stores the id in the fragment's catalogue. It then posts a
 * LoadHistoryRunnable for that id onto the viewThree RecyclerView, so the history load runs later
 * from that view's message queue. The id write and the post both happen while holding the
 * fragment's monitor.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ContextIdObserver3 implements Observer {
    public final ChatFragment2 fragment;

    @Override
    public void onChanged(Object value) {
        String contextId = (String) value;
        ChatFragment2 fragment = this.fragment;
        ((SwipeRefreshLayout) fragment.binding.videoContainer).setEnabled(true);
        synchronized (fragment) {
            fragment.catalogue.contextId = contextId;
            ((RecyclerView) fragment.binding.viewThree).post(new LoadHistoryRunnable(fragment, contextId));
        }
    }

    public ContextIdObserver3(ChatFragment2 fragment) {
        this.fragment = fragment;
    }
}
