/*
 * Runs one of two steps on the video schedule test screen, chosen by mode. Mode 0 shows the
 * first-frame image and plays fallbackPath, but only while the video view is visible. Any other
 * mode refreshes the screen and seeks the video to its start.
 */
package com.tormetra.deepvideoAIgenerator.ui.test;

import android.view.View;

public final class VideoScheduleRunnable implements Runnable {

    /**
     * 0 selects fallback playback, and every other value selects refresh and rewind.
     */
    public final int mode;
    public final AiFuncTestVideoScheduleActivity activity;

    public VideoScheduleRunnable(AiFuncTestVideoScheduleActivity a, int mode) {
        this.mode = mode;
        this.activity = a;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                AiFuncTestVideoScheduleActivity that = this.activity;
                if (that.videoView.getVisibility() == View.VISIBLE) {
                    that.videoView.getImgFirstFrame().setVisibility(View.VISIBLE);
                    that.showVideo(that.fallbackPath);
                }
                break;
            default:
                AiFuncTestVideoScheduleActivity owner = this.activity;
                owner.refresh();
                owner.videoView.seekTo(0);
                break;
        }
    }
}
