package com.tormetra.libaipicmosaic.fragment;

/**
 * After a page opened from the list returns RESULT_OK, reloads the list from its first page.
 */
public final class ResultRefreshRunnable implements Runnable {
    public final HistoryResultCallback callback;

    public ResultRefreshRunnable(HistoryResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.fragment.viewModel.loadPartRedrawList(0, 1);
    }
}
