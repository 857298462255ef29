/*
 * Forwards each EditPageAction sent to this observer to MivoViaHistoryFragment.dealEditCommand;
 * the value is cast unchecked, so only EditPageAction objects may be sent.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import androidx.lifecycle.Observer;

import app.ai.model.EditPageAction;

public final class ConvertStateObserver implements Observer {
    public final MivoViaHistoryFragment fragment;

    public ConvertStateObserver(MivoViaHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        EditPageAction data = (EditPageAction) o;
        fragment.dealEditCommand(data);
    }
}
