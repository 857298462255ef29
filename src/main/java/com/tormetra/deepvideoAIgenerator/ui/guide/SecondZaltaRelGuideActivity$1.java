package com.tormetra.deepvideoAIgenerator.ui.guide;

import androidx.activity.OnBackPressedCallback;

/**
 * SecondZaltaRelGuideActivity's back-press callback, enabled from the start. The activity supplies handleOnBackPressed
 * in an anonymous subclass; host lets the posted SwitchRunnable reach the activity.
 */
public abstract class SecondZaltaRelGuideActivity$1 extends OnBackPressedCallback {
    public final SecondZaltaRelGuideActivity host;

    public SecondZaltaRelGuideActivity$1(SecondZaltaRelGuideActivity activity) {
        super(true);
        this.host = activity;
    }
}
