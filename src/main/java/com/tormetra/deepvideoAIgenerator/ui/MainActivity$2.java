package com.tormetra.deepvideoAIgenerator.ui;

import androidx.activity.OnBackPressedCallback;

/**
 * MainActivity's back-press callback, enabled from the start. MainActivity supplies
 * handleOnBackPressed in an anonymous subclass; this$0 lets the posted UiActionRunnable2 reach the
 * activity.
 */
public abstract class MainActivity$2 extends OnBackPressedCallback {
    public final MainActivity this$0;

    public MainActivity$2(MainActivity activity) {
        super(true);
        this.this$0 = activity;
    }
}
