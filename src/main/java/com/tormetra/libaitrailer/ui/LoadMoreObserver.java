/*
 * Requests the next history page when the observed flag turns true while the fragment is visible
 * and has a next page, paging from the id of the last loaded item.
 */
package com.tormetra.libaitrailer.ui;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.presenters.ImgVideoHistoryPresenter;

import java.util.List;

//加载更多
public final class LoadMoreObserver implements Observer {
    public final AiImgVideoHistoryFragment2 fragment;

    public LoadMoreObserver(AiImgVideoHistoryFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        if(this.fragment.isVisible() && ((
                ((boolean)(((Boolean)value))))
                && this.fragment.hasNextPage)) {
            List<AiImgVideoHistoryEntity.ListDTO> items = this.fragment.adapter.items;
            // With no items there is no id to page from, so nothing is requested and listMode
            // stays unchanged.
            if(items.size() > 0) {
                AiImgVideoHistoryEntity.ListDTO lastTaskEntity = items.get(items.size() - 1);
                AiImgVideoHistoryFragment2 fragment2 = this.fragment;
                // listMode goes up by one for each request sent, before loadHistory is called.
                ++fragment2.listMode;
                ((ImgVideoHistoryPresenter) fragment2.getPresenter()).loadHistory(lastTaskEntity.id, 0);
            }
        }
    }
}
