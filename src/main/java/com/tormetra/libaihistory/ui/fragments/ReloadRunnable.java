/*
 * Reloads the first history page, last id 0 with refresh flag 1, for the fragment reached through
 * its ActivityResultHandler; run on the UI thread.
 */
package com.tormetra.libaihistory.ui.fragments;

// 重新加载列表
public final class ReloadRunnable implements Runnable {
    public final ActivityResultHandler outer;

    public ReloadRunnable(ActivityResultHandler activityResultHandler) {
        this.outer = activityResultHandler;
    }

    @Override
    public final void run() {
        AiHistoryFragment fragment = this.outer.fragment;
        fragment.historyViewModel.loadHistory(fragment.pageTabId, 0, 1);
    }
}
