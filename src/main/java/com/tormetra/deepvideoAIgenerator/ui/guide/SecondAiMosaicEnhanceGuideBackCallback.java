package com.tormetra.deepvideoAIgenerator.ui.guide;

import androidx.activity.OnBackPressedCallback;

/**
 * SecondAiMosaicEnhanceGuideActivity's back-press callback, enabled from the start. The activity supplies handleOnBackPressed
 * in an anonymous subclass; outer lets the posted DeferredActionRunnable reach the activity.
 */
public abstract class SecondAiMosaicEnhanceGuideBackCallback extends OnBackPressedCallback {
    public final SecondAiMosaicEnhanceGuideActivity outer;

    public SecondAiMosaicEnhanceGuideBackCallback(SecondAiMosaicEnhanceGuideActivity activity) {
        super(true);
        this.outer = activity;
    }
}
