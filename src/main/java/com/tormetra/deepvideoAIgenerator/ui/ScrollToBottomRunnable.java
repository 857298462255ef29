package com.tormetra.deepvideoAIgenerator.ui;

/**
 * Scrolls scrollView all the way down so the newest text is visible.
 */
public final class ScrollToBottomRunnable implements Runnable {
    public final ScriptContentCheckCallback activity;

    public ScrollToBottomRunnable(ScriptContentCheckCallback checkCallback) {
        this.activity = checkCallback;
    }

    @Override
    public final void run() {
        // 130 is View.FOCUS_DOWN
        this.activity.host.binding.scrollArea.fullScroll(130);
    }
}
