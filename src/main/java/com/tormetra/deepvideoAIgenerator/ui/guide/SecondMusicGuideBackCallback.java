package com.tormetra.deepvideoAIgenerator.ui.guide;

import androidx.activity.OnBackPressedCallback;

/**
 * SecondMusicGuideActivity's back-press callback, enabled from the start. The activity supplies handleOnBackPressed
 * in an anonymous subclass; host lets the posted UiActionRunnable2 reach the activity.
 */
public abstract class SecondMusicGuideBackCallback extends OnBackPressedCallback {
    public final SecondMusicGuideActivity host;

    public SecondMusicGuideBackCallback(SecondMusicGuideActivity activity) {
        super(true);
        this.host = activity;
    }
}
