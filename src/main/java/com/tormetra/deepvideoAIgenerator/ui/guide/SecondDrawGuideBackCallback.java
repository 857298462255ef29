package com.tormetra.deepvideoAIgenerator.ui.guide;

import androidx.activity.OnBackPressedCallback;

/**
 * SecondDrawGuideActivity's back-press callback, enabled from the start. The activity supplies handleOnBackPressed
 * in an anonymous subclass; outer lets the posted UiActionRunnable reach the activity.
 */
public abstract class SecondDrawGuideBackCallback extends OnBackPressedCallback {
    public final SecondDrawGuideActivity outer;

    public SecondDrawGuideBackCallback(SecondDrawGuideActivity activity) {
        super(true);
        this.outer = activity;
    }
}
