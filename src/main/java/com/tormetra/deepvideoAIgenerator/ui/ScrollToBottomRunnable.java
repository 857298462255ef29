/*
 * Scrolls the scroll area of the check callback's host screen to the bottom. fullScroll with
 * FOCUS_DOWN jumps to the end of the content.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;

public final class ScrollToBottomRunnable implements Runnable {
    public final ScriptContentCheckCallback activity;

    public ScrollToBottomRunnable(ScriptContentCheckCallback checkCallback) {
        this.activity = checkCallback;
    }

    @Override
    public final void run() {
        this.activity.host.binding.scrollArea.fullScroll(View.FOCUS_DOWN);
    }
}
