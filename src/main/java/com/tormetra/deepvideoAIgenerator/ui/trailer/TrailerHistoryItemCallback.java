package com.tormetra.deepvideoAIgenerator.ui.trailer;

import com.tormetra.baselib.entities.VideoDetailEntity;

import meltefen.adapter.TrailerHistoryAdapter;

/**
 * The history fragment's item callback, set on its TrailerHistoryAdapter in initData. The row
 * listeners cast the adapter's callback to this class: a preview opens the item's detail, and the
 * page's feedback action is the fragment's feedback report.
 */
public abstract class TrailerHistoryItemCallback implements TrailerHistoryAdapter.ActionCallback, TrailerPageCallback {
    public final TrailerHistoryFragment host;

    public TrailerHistoryItemCallback(TrailerHistoryFragment fragment) {
        this.host = fragment;
    }

    public abstract void onOpenDetail(VideoDetailEntity item);

    public abstract void onFeedback(int type, VideoDetailEntity item, String content);

    public final void onPreview(VideoDetailEntity item) {
        onOpenDetail(item);
    }

    @Override
    public final void onAction(int type, VideoDetailEntity item, String content) {
        onFeedback(type, item, content);
    }
}
