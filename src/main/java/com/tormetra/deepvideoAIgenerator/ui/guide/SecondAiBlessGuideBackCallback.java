package com.tormetra.deepvideoAIgenerator.ui.guide;

import androidx.activity.OnBackPressedCallback;

/**
 * SecondAiBlessGuideActivity's back-press callback, enabled from the start. The activity supplies handleOnBackPressed
 * in an anonymous subclass; host lets the posted UiActionRunnable3 reach the activity.
 */
public abstract class SecondAiBlessGuideBackCallback extends OnBackPressedCallback {
    public final SecondAiBlessGuideActivity host;

    public SecondAiBlessGuideBackCallback(SecondAiBlessGuideActivity activity) {
        super(true);
        this.host = activity;
    }
}
