/*
 * Runnable whose type picks one of two steps on the script answer screen: type 0 posts a scroll to
 * the bottom 300 ms later. Any other type shows the answer and bottom layouts, hides loading, then
 * shows the content and refreshes the bottom buttons.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;

public final class DelayedUiTask implements Runnable {
    public final int type;
    public final AiScriptAnswerActivity activity;

    public DelayedUiTask(AiScriptAnswerActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                activity.handler.postDelayed(
                        new ScrollToBottomTask(activity),
                        300L);
                break;
            default:
                activity.binding.answerLayout.setVisibility(View.VISIBLE);
                activity.binding.loadingLayout.setVisibility(View.GONE);
                activity.binding.bottomLayout.setVisibility(View.VISIBLE);
                activity.showAnswerContent();
                activity.refreshBottomButtons();
                break;
        }
    }
}
