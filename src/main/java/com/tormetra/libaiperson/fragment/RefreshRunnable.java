/*
 * Reloads page 1 of the history list through the view model of the fragment reached via the stored
 * result callback.
 */
package com.tormetra.libaiperson.fragment;

public final class RefreshRunnable implements Runnable {

    public final HistoryResultCallback fragment;

    public RefreshRunnable(HistoryResultCallback historyResultCallback) {
        this.fragment = historyResultCallback;
    }

    @Override
    public void run() {
        fragment.fragment.viewModel.loadHumanHistory(1, "");
    }
}
