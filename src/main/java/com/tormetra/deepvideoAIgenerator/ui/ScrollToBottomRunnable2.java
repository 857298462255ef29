package com.tormetra.deepvideoAIgenerator.ui;

public final class ScrollToBottomRunnable2 implements Runnable {
    public final AiScriptAnswerActivity activity;

    public ScrollToBottomRunnable2(AiScriptAnswerActivity aiScriptAnswerActivity) {
        this.activity = aiScriptAnswerActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // 130 is View.FOCUS_DOWN, so this scrolls to the bottom of the content.
        this.activity.binding.scrollArea.fullScroll(130);
    }
}
