/*
 * Forwards each LiveData change to the history fragment's edit handler, casting the raw value to
 * EditPageAction, so a value of any other type throws ClassCastException.
 */
package com.tormetra.libaimusic.ui.fragment;

import androidx.lifecycle.Observer;

import app.ai.model.EditPageAction;

public final class AiMusicObserver implements Observer {
    public final HistoryFragment fragment;

    public AiMusicObserver(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        EditPageAction value = (EditPageAction) o;
        fragment.handleEditAction(value);
    }
}
