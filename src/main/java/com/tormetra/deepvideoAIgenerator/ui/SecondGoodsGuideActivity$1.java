package com.tormetra.deepvideoAIgenerator.ui;

import androidx.activity.OnBackPressedCallback;

/**
 * SecondGoodsGuideActivity's back-press callback, enabled from the start. The activity supplies handleOnBackPressed
 * in an anonymous subclass; this$0 lets the posted UiActionRunnable2 reach the activity.
 */
public abstract class SecondGoodsGuideActivity$1 extends OnBackPressedCallback {
    public final SecondGoodsGuideActivity this$0;

    public SecondGoodsGuideActivity$1(SecondGoodsGuideActivity activity) {
        super(true);
        this.this$0 = activity;
    }
}
