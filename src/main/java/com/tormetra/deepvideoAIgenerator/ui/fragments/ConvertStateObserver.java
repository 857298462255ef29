package com.tormetra.deepvideoAIgenerator.ui.fragments;

import androidx.lifecycle.Observer;

import edit.EditCommand;

public final class ConvertStateObserver implements Observer {
    public final MivoViaHistoryFragment fragment;

    public ConvertStateObserver(MivoViaHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        // Each EditCommand goes unchanged to dealEditCommand. A non-null value of another type
        // throws ClassCastException.
        EditCommand data = (EditCommand) o;
        fragment.dealEditCommand(data);
    }
}
