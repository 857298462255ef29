/*
 * Each time the observed value changes, makes ChatFragment2's first image, its layout and its text
 * visible, and sets the image to a fixed drawable resource.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.view.View;

import androidx.lifecycle.Observer;

public final class LoadingStateObserver implements Observer {
    public final ChatFragment2 enclosing;

    @Override
    public final void onChanged(Object obj) {
        String loadingText = (String) obj;

        enclosing.binding.imageOne.setVisibility(View.VISIBLE);
        enclosing.binding.imageOne.setImageResource(2131757813);
        enclosing.binding.layoutOne.setVisibility(View.VISIBLE);
        enclosing.binding.textOne.setVisibility(View.VISIBLE);
    }

    public LoadingStateObserver(ChatFragment2 chatFragment2) {
        this.enclosing = chatFragment2;
    }
}
