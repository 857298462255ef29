/*
 * One runnable covers two UI actions on MivoViaScheduleActivity, and mode picks between them. Mode
 * 0 shows the video view, content layout and layoutThree and hides the first-frame image. Any
 * other value pauses playback and rewinds both the progress bar and the video to 0.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;

public final class MivoViaScheduleRunnable implements Runnable {
    /**
     * 0 selects the show branch, and every other value selects the rewind.
     */
    public final int mode;
    public final MivoViaScheduleActivity activity;

    public MivoViaScheduleRunnable(MivoViaScheduleActivity activity2, int i) {
        this.mode = i;
        this.activity = activity2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Video prepared: show the player and its controls
                this.activity.videoView.setVisibility(View.VISIBLE);
                this.activity.contentLayout.setVisibility(View.VISIBLE);
                this.activity.videoView.getImgFirstFrame().setVisibility(View.GONE);
                this.activity.binding.layoutThree.setVisibility(View.VISIBLE);
                return;
            default:
                // Video completed: reset playback to the start
                this.activity.pausePlayback();
                this.activity.effectProgressBar.setProgress(0);
                this.activity.videoView.seekTo(0);
                return;
        }
    }
}
