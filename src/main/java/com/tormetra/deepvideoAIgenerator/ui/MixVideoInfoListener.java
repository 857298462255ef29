/*
 * Reacts to the mix-video player's info events. When video rendering starts, it swaps the play
 * button image, scrolls the clip strip, refreshes the time text and starts the progress ticker.
 * Every other event is ignored, and returning true marks each event as handled.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.media.MediaPlayer;
import android.view.animation.LinearInterpolator;

import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.widgets.QuateTorMixVideoClipView;

public final class MixVideoInfoListener implements MediaPlayer.OnInfoListener {
    public final AiMixVideoScheduleActivity activity;

    public MixVideoInfoListener(AiMixVideoScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        AiMixVideoScheduleActivity activity2 = activity;
        // 3 is MediaPlayer's video-rendering-start code.
        if (what == 3) {
            ImageLoader.load(activity2, activity2.playButton, 2131757642, true);
            QuateTorMixVideoClipView clipViewEntity = activity2.clipView;
            // The strip scrolls scrollOffset × pixelsPerSecond pixels over scrollOffset × 1000 ms,
            // i.e. at pixelsPerSecond; e.g. 2.5 s at 40 px/s moves 100 px in 2500 ms.
            clipViewEntity.recyclerView.smoothScrollBy((int) (clipViewEntity.scrollOffset * clipViewEntity.pixelsPerSecond), 0, new LinearInterpolator(), (int) (clipViewEntity.scrollOffset * 1000.0f));
            activity2.updateTimeText();
            if (activity2.progressRunnable == null) {
                activity2.progressRunnable = new ScheduleTicker(activity2);
            }
            // Removing before posting keeps a single ticker queued if rendering starts again, and
            // the ticker object is reused once created.
            activity2.mainHandler.removeCallbacks(activity2.progressRunnable);
            activity2.mainHandler.post(activity2.progressRunnable);
            activity2.isPlaying = true;
        } else {
            int i = AiMixVideoScheduleActivity.DEFAULT_INDEX;
        }
        return true;
    }
}
