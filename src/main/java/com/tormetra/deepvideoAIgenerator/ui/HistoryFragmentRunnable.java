package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;

import com.tormetra.libaihistory.ui.activitys.AiHistoryPlayActivity;

/**
 * Main-thread step of a page chosen by kind. Kind 20: the history play page retries loading its
 * video; the download-failed page is taken away.
 */
public final class HistoryFragmentRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public HistoryFragmentRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind != 20) {
            throw new IllegalArgumentException("HistoryFragmentRunnable has no kind " + kind);
        }
        ((AiHistoryPlayActivity) target).downloadFailedView.setVisibility(View.GONE);
    }
}
