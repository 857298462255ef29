/*
 * Requests the next history page when the observed boolean signals load-more. The fragment must be
 * attached, the signal true, the pending flag set from isNext, edit mode off and the loaded flag
 * clear. It then sets loaded before calling loadPage, so further signals don't start a second
 * request. The cursor is the last listed item's id.
 */
package com.tormetra.deepvideoAIgenerator.ui.trailer;

import android.support.v4.media.AddOrderPresenter;
import android.util.Log;

import androidx.lifecycle.Observer;

import adapter.BaseRecyclerAdapter;
import meltefen.adapter.TrailerHistoryAdapter;

import com.tormetra.baselib.entities.VideoDetailEntity;

import java.util.List;

public final class LoadMoreObserver implements Observer {
    public final TrailerHistoryFragment host;

    public LoadMoreObserver(TrailerHistoryFragment host) {
        this.host = host;
    }

    @Override
    public final void onChanged(Object payload) {
        Boolean selectedItem = (Boolean) payload;
        TrailerHistoryFragment fragment = this.host;

        boolean readyToLoad = fragment.isAdded();
        // A false or unattached signal is ignored, with no log.
        if (!readyToLoad || !selectedItem) {
            return;
        }
        boolean pending = fragment.pending;
        if (!pending) {
            Log.d("wdc", "没有下一页了");
            return;
        }

        TrailerHistoryAdapter adapter = fragment.adapter;
        boolean editMode = adapter.editMode;
        boolean loaded = fragment.loaded;
        // In edit mode no page is fetched, so the list doesn't change under a selection.
        if (!editMode && !loaded) {
            fragment.loaded = true;
            TrailerHistoryAdapter adapter1 = fragment.adapter;
            List<VideoDetailEntity> items = ((BaseRecyclerAdapter) adapter1).items;
            int size = items.size();
            // the next page starts after the id of the last loaded item
            int cursorId;
            if (size > 0) {
                // Example: items ending with an entity of id 42 call loadPage(42, 0); an empty
                // adapter calls loadPage(0, 0).
                VideoDetailEntity vdo = (VideoDetailEntity) AddOrderPresenter.getFromEnd(items, 1);
                cursorId = vdo.id;
            } else {
                cursorId = 0;
            }
            fragment.trailerViewModel.loadPage(cursorId, 0);
        }
    }
}
