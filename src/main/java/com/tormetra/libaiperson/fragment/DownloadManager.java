package com.tormetra.libaiperson.fragment;

import androidx.lifecycle.Observer;

import app.ai.model.EditPageAction;

/**
 * Hands the history pager's edit actions (edit, select all, delete, refresh...) to the
 * digital-human history page.
 */
public final class DownloadManager implements Observer<EditPageAction> {
    public final DallaVoHistoryFragment fragment;

    public DownloadManager(DallaVoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(EditPageAction action) {
        fragment.handleAction(action);
    }
}
