package com.tormetra.libaipicmosaic.fragment;

import androidx.lifecycle.Observer;

import app.ai.model.EditPageAction;

/**
 * Hands the history pager's edit actions (edit, select all, delete, refresh...) to the mosaic
 * history page.
 */
public final class ChatCataloguePresenter implements Observer<EditPageAction> {
    public final AiPicMosaicHistoryFragment fragment;

    public ChatCataloguePresenter(AiPicMosaicHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(EditPageAction action) {
        fragment.dispatchEvent(action);
    }
}
