/*
 * Polls every 100 ms on the fragment's handler until the input text reports ready. It then clears
 * the inspiration loading flag, removes any pending copies of itself and runs SwitchRunnable case
 * 7 on the UI thread.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.deepvideoAIgenerator.ui.SwitchRunnable;

public final class PollUntilReadyRunnable implements Runnable {
    public final MivoViaFragment fragment;

    public PollUntilReadyRunnable(MivoViaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.inputText.ready) {
            fragment.inspirationLoading = false;
            fragment.handler.removeCallbacks(this);
            fragment.fragmentActivity.runOnUiThread(new SwitchRunnable(7, this));
        } else {
            fragment.handler.postDelayed(this, 100L);
        }
    }
}
