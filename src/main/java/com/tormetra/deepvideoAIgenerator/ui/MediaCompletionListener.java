/*
 * Handles the end of MediaPlayer playback on one of two schedule screens, chosen by the type given
 * at construction. In both cases it posts a follow-up runnable on the screen's handler 500 ms
 * later and removes the screen's pending progress runnable.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.media.MediaPlayer;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.deepvideoAIgenerator.manage.UiActionRunnable;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final BaseBindActivity activity;
    public final int type;

    public MediaCompletionListener(BaseBindActivity baseBindActivity, int i) {
        this.type = i;
        this.activity = baseBindActivity;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // type 0 belongs to the mix schedule screen, any other to the video schedule screen
        switch (this.type) {
            case 0:
                // The cast requires type 0 to be paired with an AiMixVideoScheduleActivity. Any
                // other pairing throws ClassCastException.
                AiMixVideoScheduleActivity aiMixVideoScheduleActivity = (AiMixVideoScheduleActivity) this.activity;
                // The new runnable is a different object from progressRunnable, so the
                // removeCallbacks below does not cancel it.
                aiMixVideoScheduleActivity.mainHandler.postDelayed(new UiActionRunnable(1, aiMixVideoScheduleActivity), 500L);
                aiMixVideoScheduleActivity.mainHandler.removeCallbacks(aiMixVideoScheduleActivity.progressRunnable);
                return;
            default:
                // Any type other than 0 needs a MivoViaScheduleActivity, or this cast throws.
                MivoViaScheduleActivity mivoViaScheduleActivity = (MivoViaScheduleActivity) this.activity;
                mivoViaScheduleActivity.handler.postDelayed(new MivoViaScheduleRunnable(mivoViaScheduleActivity, 1), 500L);
                mivoViaScheduleActivity.handler.removeCallbacks(mivoViaScheduleActivity.progressRunnable);
                return;
        }
    }
}
