package com.tormetra.deepvideoAIgenerator.ui.guide;

import androidx.activity.OnBackPressedCallback;

public final class GuideLoadBackCallback extends OnBackPressedCallback {
    public GuideLoadBackCallback() {
        // Passing true registers the callback as enabled, so it intercepts back presses as soon as
        // it is added.
        super(true);
    }

    // Consumes the back press so the loading screen cannot be left.
    @Override
    public final void handleOnBackPressed() {
    }
}
