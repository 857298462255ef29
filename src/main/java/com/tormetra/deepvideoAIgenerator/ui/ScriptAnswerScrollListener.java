/*
 * Shows or hides the floating button on the script answer screen as its scroll view moves.
 * Scrolling up reveals the button only while the bottom section is gone, and reaching the bottom
 * hides it. isPresenterAttached tracks which of the two states was set last.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;

import androidx.core.widget.NestedScrollView;

public final class ScriptAnswerScrollListener implements androidx.core.widget.NestedScrollView.OnScrollChangeListener {
    public final AiScriptAnswerActivity activity;

    public ScriptAnswerScrollListener(AiScriptAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        // 向上滚动
        if (scrollY < oldScrollY) {
            // 用户向上滑动时显示按钮
            activity.isPresenterAttached = true;
            if (activity.binding.bottomSection.getVisibility() == View.GONE) {
                activity.binding.floatButton.setVisibility(View.VISIBLE);
            }
        }

        // 如果已经滑到底部
        if (!v.canScrollVertically(1)) {
            // This check runs after the upward-scroll check, so when the view is at the bottom the
            // button ends up hidden, even in the same callback that scrolled up.
            activity.isPresenterAttached = false;
            activity.binding.floatButton.setVisibility(View.GONE);
        }

        boolean attached = activity.isPresenterAttached;
    }
}
