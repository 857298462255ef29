/*
 * Shows or hides the fragment's loading state to follow each Boolean the observed LiveData emits.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

public final class LoadingStateObserver2 implements androidx.lifecycle.Observer {
    public final VideoListFragment fragment;

    public LoadingStateObserver2(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The value is unboxed, so a null emission throws.
        if ((Boolean) obj) fragment.showLoading();
        else fragment.hideLoading();
    }
}
