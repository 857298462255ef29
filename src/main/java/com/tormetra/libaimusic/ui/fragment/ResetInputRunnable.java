/*
 * Reloads the first page of the history music list through the fragment's view model, passing an
 * empty second argument.
 */
package com.tormetra.libaimusic.ui.fragment;

public final class ResetInputRunnable implements Runnable {
    public final ActivityResultHandler handler;

    public ResetInputRunnable(ActivityResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        HistoryFragment fragment = handler.
                historyFragment;
        fragment.viewModel.loadMusicList(1, "");
    }
}
