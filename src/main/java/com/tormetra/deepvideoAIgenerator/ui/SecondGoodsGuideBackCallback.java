package com.tormetra.deepvideoAIgenerator.ui;

import androidx.activity.OnBackPressedCallback;

/**
 * SecondGoodsGuideActivity's back-press callback, enabled from the start. The activity supplies handleOnBackPressed
 * in an anonymous subclass; host lets the posted UiActionRunnable2 reach the activity.
 */
public abstract class SecondGoodsGuideBackCallback extends OnBackPressedCallback {
    public final SecondGoodsGuideActivity host;

    public SecondGoodsGuideBackCallback(SecondGoodsGuideActivity activity) {
        super(true);
        this.host = activity;
    }
}
