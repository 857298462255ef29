/*
 * Reloads the history fragment's first page on each firstTaskList emission. It shows the loader,
 * scrolls back to the top when items exist, resets page to zero and requests history with cursor
 * UNSET_ID.
 */
package com.tormetra.libimgvideo.ui;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.presenters.ImgVideoHistoryPresenter;

import app.ai.model.EditPageAction;

public final class HistoryRefreshObserver implements Observer<EditPageAction> {

    public final AiImgVideoHistoryFragment fragment;

    public HistoryRefreshObserver(AiImgVideoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(EditPageAction action) {
        fragment.showLoading();
        if (fragment.adapter != null && !fragment.adapter.items.isEmpty()) {
            fragment.recyclerView.scrollToPosition(AiImgVideoHistoryFragment.UNSET_ID);
        }
        fragment.page = AiImgVideoHistoryFragment.UNSET_ID;
        ((ImgVideoHistoryPresenter) fragment.getPresenter()).loadHistory(AiImgVideoHistoryFragment.UNSET_ID, 0);
    }
}
