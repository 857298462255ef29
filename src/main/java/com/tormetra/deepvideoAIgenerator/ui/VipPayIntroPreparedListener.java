package com.tormetra.deepvideoAIgenerator.ui;

import android.media.MediaPlayer;

/**
 * Prepared listener that VipPayV2Activity sets on the intro video. The activity supplies
 * onPrepared in an anonymous subclass; outer (the activity) lets the runnable that the listener
 * posts (UiActionRunnable action 9) reach the page and hide its bottom layout.
 */
public abstract class VipPayIntroPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VipPayV2Activity outer;

    public VipPayIntroPreparedListener(VipPayV2Activity activity) {
        this.outer = activity;
    }
}
