/*
 * Hides the play activity's controls only while its controlsVisible flag is true, so running it
 * again after they are hidden does nothing.
 */
package com.tormetra.libimgvideo.ui;

public final class ConditionalRunnable implements Runnable {

    public final AiImgVideoPlayActivity activity;

    public ConditionalRunnable(AiImgVideoPlayActivity activity){ this.activity = activity; }

    @Override
    public void run() {
        if (activity.controlsVisible) activity.hideControls();
    }
}
