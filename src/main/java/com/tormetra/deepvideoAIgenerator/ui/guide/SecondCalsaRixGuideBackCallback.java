package com.tormetra.deepvideoAIgenerator.ui.guide;

import androidx.activity.OnBackPressedCallback;

/**
 * SecondCalsaRixGuideActivity's back-press callback, enabled from the start. The activity supplies handleOnBackPressed
 * in an anonymous subclass; host lets the posted UiActionRunnable2 reach the activity.
 */
public abstract class SecondCalsaRixGuideBackCallback extends OnBackPressedCallback {
    public final SecondCalsaRixGuideActivity host;

    public SecondCalsaRixGuideBackCallback(SecondCalsaRixGuideActivity activity) {
        super(true);
        this.host = activity;
    }
}
