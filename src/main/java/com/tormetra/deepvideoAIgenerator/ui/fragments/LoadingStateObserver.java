package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.view.View;

import androidx.lifecycle.Observer;

public final class LoadingStateObserver implements Observer {
    public final ChatFragment2 this$0;

    @Override
    public final void onChanged(Object obj) {
        // Every change shows the icon, the container and the hint. Nothing here hides them again.
        String loadingText = (String) obj;

        this$0.binding.loadingIcon.setVisibility(View.VISIBLE);
        this$0.binding.loadingIcon.setImageResource(2131757813);
        this$0.binding.loadingContainer.setVisibility(View.VISIBLE);
        this$0.binding.loadingHint.setVisibility(View.VISIBLE);
    }

    public LoadingStateObserver(ChatFragment2 chatFragment2) {
        this.this$0 = chatFragment2;
    }
}
