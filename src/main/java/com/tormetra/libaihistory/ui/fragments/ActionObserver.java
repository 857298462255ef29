/*
 * Forwards each value posted to the activity-scoped task view model's thirdTaskList to
 * AiHistoryFragment.handleAction, casting it to EditPageAction; any other value type throws
 * ClassCastException.
 */
package com.tormetra.libaihistory.ui.fragments;

import androidx.lifecycle.Observer;

import app.ai.model.EditPageAction;

public final class ActionObserver implements Observer {
    public final AiHistoryFragment fragment;

    public ActionObserver(AiHistoryFragment aiHistoryFragment) {
        this.fragment = aiHistoryFragment;
    }

    @Override
    public final void onChanged(Object action) {
        EditPageAction editPageAction = (EditPageAction) action;
        AiHistoryFragment fragment = this.fragment;
        int zeroCode = AiHistoryFragment.ZERO_CODE;
        fragment.handleAction(editPageAction);
    }
}
