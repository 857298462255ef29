/*
 * Schedules a jump of AiChatFragment's scroll view to its bottom through the fragment's main
 * handler, so the jump runs on that handler's thread and not at once.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.view.View;

public final class ScrollToBottomRunnable implements Runnable {
    public final AiChatFragment fragment;

    public ScrollToBottomRunnable(AiChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The scroll waits a further 100 ms. fullScroll jumps to the
        // bottom.
        fragment.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.binding.scrollView.fullScroll(View.FOCUS_DOWN);
            }
        }, 100L);
    }
}
