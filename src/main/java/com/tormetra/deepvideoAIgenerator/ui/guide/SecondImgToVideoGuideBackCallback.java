package com.tormetra.deepvideoAIgenerator.ui.guide;

import androidx.activity.OnBackPressedCallback;

/**
 * SecondImgToVideoGuideActivity's back-press callback, enabled from the start. The activity supplies handleOnBackPressed
 * in an anonymous subclass; host lets the posted UiActionRunnable reach the activity.
 */
public abstract class SecondImgToVideoGuideBackCallback extends OnBackPressedCallback {
    public final SecondImgToVideoGuideActivity host;

    public SecondImgToVideoGuideBackCallback(SecondImgToVideoGuideActivity activity) {
        super(true);
        this.host = activity;
    }
}
