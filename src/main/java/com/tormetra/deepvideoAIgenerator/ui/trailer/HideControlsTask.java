/*
 * Runnable that hides the play activity's controls only while isControlsVisible is true, so
 * running it after they are already hidden does nothing.
 */
package com.tormetra.deepvideoAIgenerator.ui.trailer;

public final class HideControlsTask implements Runnable {
    public final MelteFenVideoPlayActivity activity;

    public HideControlsTask(MelteFenVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MelteFenVideoPlayActivity state = activity;

        boolean visible = state.isControlsVisible;
        if (visible){
            state.hideControls();
        }
    }
}
