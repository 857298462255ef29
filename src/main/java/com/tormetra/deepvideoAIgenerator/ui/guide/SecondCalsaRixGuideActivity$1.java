package com.tormetra.deepvideoAIgenerator.ui.guide;

import androidx.activity.OnBackPressedCallback;

/**
 * SecondCalsaRixGuideActivity's back-press callback, enabled from the start. The activity supplies handleOnBackPressed
 * in an anonymous subclass; this$0 lets the posted UiActionRunnable2 reach the activity.
 */
public abstract class SecondCalsaRixGuideActivity$1 extends OnBackPressedCallback {
    public final SecondCalsaRixGuideActivity this$0;

    public SecondCalsaRixGuideActivity$1(SecondCalsaRixGuideActivity activity) {
        super(true);
        this.this$0 = activity;
    }
}
