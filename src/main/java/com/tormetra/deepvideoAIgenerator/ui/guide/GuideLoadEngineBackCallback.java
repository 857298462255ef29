package com.tormetra.deepvideoAIgenerator.ui.guide;

import androidx.activity.OnBackPressedCallback;

// Swallows back presses while the loading screen is shown.
public final class GuideLoadEngineBackCallback extends OnBackPressedCallback {
    public GuideLoadEngineBackCallback() {
        // Enabled from the start, so no back press reaches default handling.
        super(true);
    }

    @Override
    public final void handleOnBackPressed() {
    }
}
