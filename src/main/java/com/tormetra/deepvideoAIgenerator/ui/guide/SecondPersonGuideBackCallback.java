package com.tormetra.deepvideoAIgenerator.ui.guide;

import androidx.activity.OnBackPressedCallback;

/**
 * SecondPersonGuideActivity's back-press callback, enabled from the start. The activity supplies handleOnBackPressed
 * in an anonymous subclass; host lets the posted UiActionRunnable3 reach the activity.
 */
public abstract class SecondPersonGuideBackCallback extends OnBackPressedCallback {
    public final SecondPersonGuideActivity host;

    public SecondPersonGuideBackCallback(SecondPersonGuideActivity activity) {
        super(true);
        this.host = activity;
    }
}
