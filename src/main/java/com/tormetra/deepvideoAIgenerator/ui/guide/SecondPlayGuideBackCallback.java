package com.tormetra.deepvideoAIgenerator.ui.guide;

import androidx.activity.OnBackPressedCallback;

/**
 * SecondPlayGuideActivity's back-press callback, enabled from the start. The activity supplies handleOnBackPressed
 * in an anonymous subclass; outer lets the posted UiActionRunnable reach the activity.
 */
public abstract class SecondPlayGuideBackCallback extends OnBackPressedCallback {
    public final SecondPlayGuideActivity outer;

    public SecondPlayGuideBackCallback(SecondPlayGuideActivity activity) {
        super(true);
        this.outer = activity;
    }
}
