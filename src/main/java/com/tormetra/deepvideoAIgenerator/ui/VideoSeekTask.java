/*
 * Seeks the schedule activity's video to a stored position. It hides the first-frame image and, if
 * visible, the clip loading view, then pauses playback and refreshes the time text. If any step
 * throws, it resets the clip strip, scrolls it back by one scaled item width, shows the first
 * frame again and still refreshes the time text.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;
import com.tormetra.baselib.widgets.QuateTorVideoClipView;
import com.tormetra.baselib.widgets.QuateTorVideoView;

public final class VideoSeekTask implements Runnable {
    public final MivoViaScheduleActivity activity;
    public final float position;

    @Override
    public final void run() {
        float progress = this.position;
        MivoViaScheduleActivity mivoViaScheduleActivity = this.activity;
        int zero = MivoViaScheduleActivity.ZERO;
        mivoViaScheduleActivity.getClass();
        try {
            QuateTorVideoView quateTorVideoView = mivoViaScheduleActivity.videoView;
            if (quateTorVideoView != null) {
                // videoProgress is set before the seek, so it holds the requested position even if
                // seekTo throws.
                mivoViaScheduleActivity.videoProgress = progress;
                quateTorVideoView.getImgFirstFrame().setVisibility(View.GONE);
                // The float is truncated toward zero, so for example 1534.9 seeks to 1534.
                mivoViaScheduleActivity.videoView.seekTo((int) progress);
                // 0 is View.VISIBLE, so the loading clip view is hidden only while it is shown.
                if (mivoViaScheduleActivity.loadClipView.getVisibility() == 0) {
                    mivoViaScheduleActivity.loadClipView.hide();
                }
            }
            // Pausing and the time update run even when there is no video view.
            mivoViaScheduleActivity.pausePlayback();
            mivoViaScheduleActivity.updateTimeText();
        } catch (Exception e) {
            e.printStackTrace();
            // seeking failed: reset the clip strip and show the first frame again
            if (mivoViaScheduleActivity.videoView != null) {
                mivoViaScheduleActivity.clipView.resetClip();
                QuateTorVideoClipView quateTorVideoClipView = mivoViaScheduleActivity.clipView;
                // The strip scrolls left by itemWidth times scale; for example, width 100 at scale
                // 1.5 scrolls back 150 pixels.
                quateTorVideoClipView.clipList.scrollBy((int) (-(quateTorVideoClipView.itemWidth * quateTorVideoClipView.scale)), 0);
                mivoViaScheduleActivity.videoView.getImgFirstFrame().setVisibility(View.VISIBLE);
            }
            mivoViaScheduleActivity.updateTimeText();
        }
    }

    public VideoSeekTask(MivoViaScheduleActivity mivoViaScheduleActivity, float f) {
        this.activity = mivoViaScheduleActivity;
        this.position = f;
    }
}
