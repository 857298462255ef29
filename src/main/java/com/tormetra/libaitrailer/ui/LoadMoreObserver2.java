/*
 * Requests the next history page for MelteFenBoardFragment when its view model reports that more
 * can load. Requests are gated by visibility, autoLoad and isRefreshing, and the last listed
 * taskId serves as the cursor.
 */
package com.tormetra.libaitrailer.ui;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.DallaVoHistoryItemEntity;

import java.util.List;

/**
 * Requests the next page when notified and more pages are available.
 */
public class LoadMoreObserver2 implements Observer<Boolean> {
    public final MelteFenBoardFragment fragment;

    public LoadMoreObserver2(MelteFenBoardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean canLoadMore) {
        if (fragment.isVisible() && canLoadMore && fragment.autoLoad && !fragment.isRefreshing) {
            // Set before the request, so repeat notices are ignored until
            // PersonWorksResultObserver clears it.
            fragment.isRefreshing = true;

            String id;
            List<DallaVoHistoryItemEntity> items = fragment.adapter.items;
            if (items.size() > 0) {
                DallaVoHistoryItemEntity lastItem = items.get(items.size() - 1);
                id = lastItem.taskId;
            } else {
                id = "";
            }

            // The first argument is 0 with the cursor, whereas the first-page reload passes 1 and
            // an empty id.
            fragment.viewModel.loadHumanHistory(0, id);
        }
    }
}
