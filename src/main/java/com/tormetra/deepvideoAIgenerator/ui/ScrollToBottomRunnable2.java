/*
 * Wraps a full scroll of the script answer screen's scroll area in a Runnable, so callers can post
 * it to run later instead of scrolling at once.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;

public final class ScrollToBottomRunnable2 implements Runnable {
    public final AiScriptAnswerActivity activity;

    public ScrollToBottomRunnable2(AiScriptAnswerActivity aiScriptAnswerActivity) {
        this.activity = aiScriptAnswerActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // This scrolls to the bottom of the content.
        this.activity.binding.scrollArea.fullScroll(View.FOCUS_DOWN);
    }
}
