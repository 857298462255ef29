package com.tormetra.deepvideoAIgenerator.manage;

import android.view.View;

import com.tormetra.libaihistory.ui.activitys.AiHistoryPlayActivity;

/**
 * Main-thread step of a page chosen by kind. Kind 25: the history play page's video is gone from
 * the server (404); the download-failed page is shown, from which the user can retry.
 */
public final class MissingHistoryRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public MissingHistoryRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind != 25) {
            throw new IllegalArgumentException("MissingHistoryRunnable has no kind " + kind);
        }
        ((AiHistoryPlayActivity) target).downloadFailedView.setVisibility(View.VISIBLE);
    }
}
