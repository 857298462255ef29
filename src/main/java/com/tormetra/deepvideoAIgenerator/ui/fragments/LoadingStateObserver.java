package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.view.View;

import androidx.lifecycle.Observer;

public final class LoadingStateObserver implements Observer {
    public final ChatFragment2 this$0;

    @Override
    public final void onChanged(Object obj) {
        // Every change shows the icon, the container and the hint. Nothing here hides them again.
        String loadingText = (String) obj;

        this$0.binding.imageOne.setVisibility(View.VISIBLE);
        this$0.binding.imageOne.setImageResource(2131757813);
        this$0.binding.layoutOne.setVisibility(View.VISIBLE);
        this$0.binding.textOne.setVisibility(View.VISIBLE);
    }

    public LoadingStateObserver(ChatFragment2 chatFragment2) {
        this.this$0 = chatFragment2;
    }
}
