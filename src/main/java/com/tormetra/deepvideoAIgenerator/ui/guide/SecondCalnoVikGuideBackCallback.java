package com.tormetra.deepvideoAIgenerator.ui.guide;

import androidx.activity.OnBackPressedCallback;

/**
 * SecondCalnoVikGuideActivity's back-press callback, enabled from the start. The activity supplies handleOnBackPressed
 * in an anonymous subclass; host lets the posted SwitchRunnable reach the activity.
 */
public abstract class SecondCalnoVikGuideBackCallback extends OnBackPressedCallback {
    public final SecondCalnoVikGuideActivity host;

    public SecondCalnoVikGuideBackCallback(SecondCalnoVikGuideActivity activity) {
        super(true);
        this.host = activity;
    }
}
