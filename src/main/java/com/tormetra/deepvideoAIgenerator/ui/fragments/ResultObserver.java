/*
 * Passes each value from LiveData to the video list fragment's handleEditCommand. A value that is
 * not an EditPageAction fails the cast.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import androidx.lifecycle.Observer;

import app.ai.model.EditPageAction;

public final class ResultObserver implements Observer {
    public final VideoListFragment fragment;

    public ResultObserver(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object command) {
        fragment.handleEditCommand((EditPageAction) command);
    }
}
