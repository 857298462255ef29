/*
 * Passes each EditPageAction emitted by the observed data straight to the history fragment's
 * dealEditCommand, with no filtering or state of its own.
 */
package com.tormetra.deepvideoAIgenerator.ui.trailer;

import androidx.lifecycle.Observer;

import app.ai.model.EditPageAction;

public final class TrailerStatusObserver implements Observer {
    public final TrailerHistoryFragment host;

    public TrailerStatusObserver(TrailerHistoryFragment host) {
        this.host = host;
    }

    @Override
    public final void onChanged(Object value) {
        host.dealEditCommand((EditPageAction) value);
    }
}
