package com.tormetra.libaiperson.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.entities.DallaVoHistoryItemEntity;

import java.util.List;

/**
 * Loads the next page of the digital-human history when the grid comes within five items of its
 * end, unless the list is being edited, a page is on its way, or the server has no more pages.
 * Paging is keyed by the task id of the last loaded item.
 */
public final class GridScrollListener extends RecyclerView.OnScrollListener {
    public final DallaVoHistoryFragment fragment;
    public final GridLayoutManager layoutManager;

    public GridScrollListener(DallaVoHistoryFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        DallaVoHistoryFragment $this = fragment;
        if (!$this.loadEnabled || !$this.dataLoaded || $this.adapter.editMode) {
            return;
        }
        if (layoutManager.getItemCount() - layoutManager.findLastVisibleItemPosition() <= 5) {
            List<DallaVoHistoryItemEntity> list = $this.adapter.items;
            if (list.isEmpty()) {
                return;
            }
            $this.dataLoaded = false;
            $this.viewModel.loadHumanHistory(0, list.get(list.size() - 1).taskId);
        }
    }
}
