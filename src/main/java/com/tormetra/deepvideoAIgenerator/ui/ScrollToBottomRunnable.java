package com.tormetra.deepvideoAIgenerator.ui;

/**
 * Scrolls scrollView all the way down so the newest text is visible.
 */
public final class ScrollToBottomRunnable implements Runnable {
    public final AiScriptAnswerActivity$9 activity;

    public ScrollToBottomRunnable(AiScriptAnswerActivity$9 aiScriptAnswerActivity$9) {
        this.activity = aiScriptAnswerActivity$9;
    }

    @Override
    public final void run() {
        // 130 is View.FOCUS_DOWN
        this.activity.host.binding.scrollArea.fullScroll(130);
    }
}
