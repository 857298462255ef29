package com.tormetra.deepvideoAIgenerator.ui.guide;

import androidx.activity.OnBackPressedCallback;

/**
 * SecondPhotoSingGuideActivity's back-press callback, enabled from the start. The activity supplies handleOnBackPressed
 * in an anonymous subclass; outer lets the posted DeferredActionRunnable reach the activity.
 */
public abstract class SecondPhotoSingGuideBackCallback extends OnBackPressedCallback {
    public final SecondPhotoSingGuideActivity outer;

    public SecondPhotoSingGuideBackCallback(SecondPhotoSingGuideActivity activity) {
        super(true);
        this.outer = activity;
    }
}
