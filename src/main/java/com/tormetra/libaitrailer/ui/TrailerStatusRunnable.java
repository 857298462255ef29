/*
 * Switches the board list activity's status area between two panels. Mode 0 shows the in-progress
 * check panel and any other mode shows the violation panel. Both modes hide the result layout, the
 * video view and the static frame view. The status value picks the wording: 1 means an image, and
 * any other value means a video.
 */
package com.tormetra.libaitrailer.ui;

import android.view.View;

public final class TrailerStatusRunnable implements Runnable {
    public final int mode;
    public final AiChangeTrailerBoardListActivity activity;
    public final int status;

    /**
     * The arguments arrive as (activity, status, mode), so callers must not swap the two ints.
     */
    public TrailerStatusRunnable(AiChangeTrailerBoardListActivity activity, int status, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.status = status;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AiChangeTrailerBoardListActivity activity2 = this.activity;
                int status2 = this.status;
                activity2.binding.resultLayout.setVisibility(View.GONE);
                activity2.binding.linearDynamicBorn.setVisibility(View.VISIBLE);
                activity2.binding.linearDynamicIllegal.setVisibility(View.GONE);
                activity2.videoView.setVisibility(View.GONE);
                activity2.staticFrameView.setVisibility(View.GONE);
                // Status 1 shows an image-check message estimating about 30 seconds; any other
                // status shows a video-check message estimating about one minute.
                if (status2 == 1) {
                    activity2.binding.loadingText.setText("图片检测中\n大约需要30秒");
                    return;
                } else {
                    activity2.binding.loadingText.setText("视频检测中\n大约需要1分钟");
                    return;
                }
            default:
                AiChangeTrailerBoardListActivity activity3 = this.activity;
                int status3 = this.status;
                activity3.binding.linearDynamicIllegal.setVisibility(View.VISIBLE);
                activity3.binding.resultLayout.setVisibility(View.GONE);
                activity3.binding.linearDynamicBorn.setVisibility(View.GONE);
                activity3.videoView.setVisibility(View.GONE);
                activity3.staticFrameView.setVisibility(View.GONE);
                // Status 1 reports a picture violation, and any other value reports a video
                // violation.
                if (status3 == 1) {
                    activity3.binding.errorText.setText("画面违规");
                    return;
                } else {
                    activity3.binding.errorText.setText("视频违规");
                    return;
                }
        }
    }
}
