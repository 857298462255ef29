package com.tormetra.deepvideoAIgenerator.ui.guide;

import androidx.activity.OnBackPressedCallback;

/**
 * SecondZaltaRelGuideActivity's back-press callback, enabled from the start. The activity supplies handleOnBackPressed
 * in an anonymous subclass; host lets the posted SwitchRunnable reach the activity.
 */
public abstract class SecondZaltaRelGuideBackCallback extends OnBackPressedCallback {
    public final SecondZaltaRelGuideActivity host;

    public SecondZaltaRelGuideBackCallback(SecondZaltaRelGuideActivity activity) {
        super(true);
        this.host = activity;
    }
}
