package com.tormetra.deepvideoAIgenerator.ui;

import androidx.activity.OnBackPressedCallback;

/**
 * SecondGoodsGuideActivity's back-press callback, enabled from the start. The activity supplies handleOnBackPressed
 * in an anonymous subclass; host lets the posted UiActionRunnable2 reach the activity.
 */
public abstract class SecondGoodsGuideActivity$1 extends OnBackPressedCallback {
    public final SecondGoodsGuideActivity host;

    public SecondGoodsGuideActivity$1(SecondGoodsGuideActivity activity) {
        super(true);
        this.host = activity;
    }
}
