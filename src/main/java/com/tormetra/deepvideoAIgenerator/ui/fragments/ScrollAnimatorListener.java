/*
 * On each animation frame, smooth-scrolls the chat fragment's scroll view to the animated value as
 * the vertical offset, with x fixed at 0.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.animation.ValueAnimator;

public final class ScrollAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final AiChatFragment2 fragment;

    public ScrollAnimatorListener(AiChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator has to produce Integer values for this cast to succeed.
        int value = (int) animation.getAnimatedValue();
        fragment.binding.scrollView.smoothScrollTo(0, value);
    }
}
