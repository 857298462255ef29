package com.tormetra.deepvideoAIgenerator.ui.guide;

import androidx.activity.OnBackPressedCallback;

/**
 * SecondVideoRenditionGuideActivity's back-press callback, enabled from the start. The activity supplies handleOnBackPressed
 * in an anonymous subclass; host lets the posted UiActionRunnable reach the activity.
 */
public abstract class SecondVideoRenditionGuideBackCallback extends OnBackPressedCallback {
    public final SecondVideoRenditionGuideActivity host;

    public SecondVideoRenditionGuideBackCallback(SecondVideoRenditionGuideActivity activity) {
        super(true);
        this.host = activity;
    }
}
