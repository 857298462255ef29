package com.tormetra.deepvideoAIgenerator.ui.guide;

import androidx.activity.OnBackPressedCallback;

/**
 * SecondZaltaRelGuideActivity's back-press callback, enabled from the start. The activity supplies handleOnBackPressed
 * in an anonymous subclass; this$0 lets the posted SwitchRunnable reach the activity.
 */
public abstract class SecondZaltaRelGuideActivity$1 extends OnBackPressedCallback {
    public final SecondZaltaRelGuideActivity this$0;

    public SecondZaltaRelGuideActivity$1(SecondZaltaRelGuideActivity activity) {
        super(true);
        this.this$0 = activity;
    }
}
