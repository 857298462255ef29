package com.tormetra.deepvideoAIgenerator.ui.fragments;

import androidx.lifecycle.Observer;

public final class ProgressVisibilityObserver implements Observer {
    public final AiChatFragment fragment;

    public ProgressVisibilityObserver(AiChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object isLoading) {
        // true shows the chat fragment's loading view and false hides it.
        Boolean isLoadingState = (Boolean) isLoading;
        if (isLoadingState) {
            fragment.showLoading();
        } else {
            fragment.hideLoading();
        }
    }
}
