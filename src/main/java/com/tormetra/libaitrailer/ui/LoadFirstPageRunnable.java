package com.tormetra.libaitrailer.ui;

/**
 * Requests the first page again through the view model.
 */
public class LoadFirstPageRunnable implements Runnable {
    public final BoardResultCallback fragment;

    public LoadFirstPageRunnable(BoardResultCallback fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Passes 1 with an empty id. LoadMoreObserver2 passes 0 with the last task id for later
        // pages.
        fragment.fragment.viewModel.loadHumanHistory(1, "");
    }
}
