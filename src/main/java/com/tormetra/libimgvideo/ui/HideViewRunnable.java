/*
 * Runnable that hides one of two views in the play activity, chosen by the mode fixed at
 * construction, so one class serves both delayed hide tasks.
 */
package com.tormetra.libimgvideo.ui;

import android.view.View;

public final class HideViewRunnable implements Runnable {
    public final int mode; // 0 hides downloadFailedView, any other value hides containerFastProgress
    public final AiImgVideoPlayActivity activity;

    public HideViewRunnable(AiImgVideoPlayActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                activity.downloadFailedView.setVisibility(View.GONE);
                break;
            default:
                // containerFastProgress may be null here, and the check then skips hiding it
                // instead of throwing.
                if (activity.containerFastProgress != null) {
                    activity.containerFastProgress.setVisibility(View.GONE);
                }
                break;
        }
    }
}
