/*
 * Requests the next history page when the grid scrolls near its end: once five or fewer positions
 * remain past the last visible item, and neither edit mode nor a pending load blocks it, it sets
 * the fragment's loading flag and loads items after the last item's id.
 */
package com.tormetra.libaihistory.ui.fragments;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.entities.aihistory.AiHistoryItemEntity;

import adapters.AiHistoryAdapter;

import java.util.List;

// 实现加载更多功能
public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final AiHistoryFragment fragment;
    public final GridLayoutManager layoutManager;

    public LoadMoreScrollListener(AiHistoryFragment aiHistoryFragment,
                                  GridLayoutManager gridLayoutManager) {
        this.fragment = aiHistoryFragment;
        this.layoutManager = gridLayoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (fragment.hasMore) {
            int totalItemCount = this.layoutManager.getItemCount();
            int lastVisibleItem = this.layoutManager.findLastVisibleItemPosition();
            // E.g. 40 items with item 35 last visible gives 5, which triggers a load.
            if (totalItemCount - lastVisibleItem <= 5) {
                AiHistoryFragment fragment = this.fragment;
                AiHistoryAdapter adapter = fragment.adapter;
                if (adapter.isEditMode || fragment.loading) {
                    return;
                }
                fragment.loading = true;
                List<AiHistoryItemEntity> items = adapter.items;
                // The last item's id must parse as an int; an empty list sends 0, as the
                // first-page loads do.
                int historyId = items.size() > 0 ? Integer.parseInt((items.get(items.size() - 1)).id) : 0;
                fragment.historyViewModel.loadHistory(fragment.pageTabId, historyId, 0);
            }
        }
    }
}
