/*
 * Requests the next history page as the grid nears its end, using the last item's id as the
 * cursor.
 */
package com.tormetra.libaipicmosaic.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.libaipicmosaic.entities.AiPicMosaicHistoryEntity;

import java.util.List;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public final com.tormetra.libaipicmosaic.fragment.AiPicMosaicHistoryFragment fragment;
    public final GridLayoutManager layoutManager;

    public LoadMoreScrollListener(
            com.tormetra.libaipicmosaic.fragment.AiPicMosaicHistoryFragment fragment,
            GridLayoutManager layoutManager
    ) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        final com.tormetra.libaipicmosaic.fragment.AiPicMosaicHistoryFragment $this = fragment;
        if (!$this.hasMore) {
            return;
        }
        // Triggers within 5 items of the end. For example, with 20 items and position 15 last
        // visible, 20 - 15 = 5, so a load starts. Edit mode and an in-flight request both suppress
        // it.
        if (layoutManager.getItemCount() - layoutManager.findLastVisibleItemPosition() <= 5) {
            if (!$this.adapter.isEditMode && !$this.isLoading) {
                $this.isLoading = true;
                List<AiPicMosaicHistoryEntity> list = $this.adapter.items;
                // An empty list sends cursor 0, and refresh flag 0 makes the response append.
                int lastId = list.size() > 0 ? list.get(list.size() - 1).id : 0;
                $this.viewModel.loadPartRedrawList(lastId, 0);
            }
        }
    }
}
