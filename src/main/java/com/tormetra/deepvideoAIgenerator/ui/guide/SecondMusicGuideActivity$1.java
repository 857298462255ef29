package com.tormetra.deepvideoAIgenerator.ui.guide;

import androidx.activity.OnBackPressedCallback;

/**
 * SecondMusicGuideActivity's back-press callback, enabled from the start. The activity supplies handleOnBackPressed
 * in an anonymous subclass; host lets the posted UiActionRunnable2 reach the activity.
 */
public abstract class SecondMusicGuideActivity$1 extends OnBackPressedCallback {
    public final SecondMusicGuideActivity host;

    public SecondMusicGuideActivity$1(SecondMusicGuideActivity activity) {
        super(true);
        this.host = activity;
    }
}
