/*
 * Runnable that scrolls the script answer screen's scroll area to its bottom; DelayedUiTask type 0
 * posts it.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;

public final class ScrollToBottomTask implements Runnable {
    public final AiScriptAnswerActivity activity;

    public ScrollToBottomTask(AiScriptAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.binding.scrollArea.fullScroll(View.FOCUS_DOWN);
    }
}
