/*
 * On a bottom-reached signal, loads the next sing history page for a visible fragment that still
 * has more data, setting the fragment's loading flag so repeated signals send no second request.
 */
package com.tormetra.libaitrailer.ui;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.calnovik.CalnoVikHistoryItemEntity;

import java.util.List;

//进行底部加载更多
public final class PicSingLoadObserver implements Observer {
    public final PicSingWorksFragment fragment;

    public PicSingLoadObserver(PicSingWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        Boolean atBottom = (Boolean)value;
        if(this.fragment.isVisible() && (atBottom.booleanValue()) && this.fragment.hasMore) {
            PicSingWorksFragment worksFragment = this.fragment;
            if(!worksFragment.loading) {
                worksFragment.loading = true;
                List items = worksFragment.adapter.items;
                // An empty list sends an empty task id; otherwise the id comes from the entry
                // getFromEnd returns for offset 1.
                String lastTaskId = items.size() > 0 ? ((CalnoVikHistoryItemEntity) android.support.v4.media.AddOrderPresenter.getFromEnd(items, 1)).taskId : "";
                worksFragment.viewModel.loadSingHistory(0, lastTaskId);
            }

        }
    }
}
