/*
 * Pages in more history as the user scrolls the grid. When five or fewer items remain after the
 * last visible position, it asks the view model for more, passing the taskId of the last loaded
 * item. The fragment's hasMore and isLoading flags and the adapter's selectMode gate each request.
 * Nothing here clears isLoading, so no further request goes out until it is reset.
 */
package com.tormetra.libpicdance.ui.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.libpicdance.entities.ZaltaRelHistoryEntity;

import app.zaltarel.list.ZaltaRelHistoryAdapter;

import java.util.List;


public final class HistoryPagingListener extends RecyclerView.OnScrollListener
{

    public final ZaltaRelHistoryFragment fragment;
    public final GridLayoutManager layoutManager;

    @Override
    public final void onScrolled(RecyclerView recyclerview, int i, int j)
    {
        // Load the next page when the end of the list comes near
        if (fragment.hasMore && layoutManager.getItemCount() - layoutManager.findLastVisibleItemPosition() <= 5)
        {
            ZaltaRelHistoryFragment historyFragment = fragment;
            ZaltaRelHistoryAdapter picdancehistoryadapter = historyFragment.adapter;
            // Example: with 40 items and position 35 last visible, 5 remain and a request goes
            // out. With position 34 last visible, 6 remain and nothing happens. No request is sent
            // while in select mode or while one is already in flight.
            if (!picdancehistoryadapter.selectMode && !historyFragment.isLoading)
            {
                historyFragment.isLoading = true;
                List<ZaltaRelHistoryEntity> list = picdancehistoryadapter.items;
                String s;
                // The cursor is the taskId of the item taken from the end of the loaded list. An
                // empty list sends an empty cursor.
                if (list.size() > 0)
                {
                    s = ((ZaltaRelHistoryEntity)android.support.v4.media.AddOrderPresenter.getFromEnd(list, 1)).taskId;
                } else
                {
                    s = "";
                }
                historyFragment.viewModel.loadDanceHistory(0, s);
            }
        }
    }

    public HistoryPagingListener(ZaltaRelHistoryFragment picdancehistoryfragment, GridLayoutManager gridlayoutmanager)
    {
        fragment = picdancehistoryfragment;
        layoutManager = gridlayoutmanager;
    }
}
