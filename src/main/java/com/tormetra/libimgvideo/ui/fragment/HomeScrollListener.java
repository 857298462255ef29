/*
 * Lets the triple-image fragment react to its horizontal scroller only after scrolling settles:
 * while changes keep arriving less than 100 ms apart, the task keeps being replaced and never
 * runs.
 */
package com.tormetra.libimgvideo.ui.fragment;

import com.tormetra.libimgvideo.widgets.CustomHorizontalScrollView;

/**
 * 横向滚动回调：每次滚动先清空 handler 中待执行的消息，再延迟 100ms 投递 {@link DeferredTabSelectRunnable}。
 */
public final class HomeScrollListener implements CustomHorizontalScrollView.ScrollChangeListener {

    public final AiImgVideoTripleFragment host;

    public HomeScrollListener(AiImgVideoTripleFragment host) {
        this.host = host;
    }

    @Override
    public final void onScrollChanged() {
        AiImgVideoTripleFragment owner = host;
        // The null argument clears every pending callback and message on the fragment's handler,
        // not just earlier DeferredTabSelectRunnables.
        owner.handler.removeCallbacksAndMessages(null);
        owner.handler.postDelayed(new DeferredTabSelectRunnable(this), 100L);
    }
}
