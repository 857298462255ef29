/*
 * Drives a vertical scroll of ChatFragment2's nested scroll view from a ValueAnimator. On each
 * frame the animated integer becomes the y target of smoothScrollTo, with x kept at 0.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.animation.ValueAnimator;

import androidx.core.widget.NestedScrollView;

public final class ScrollAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ChatFragment2 enclosing;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values, as ValueAnimator.ofInt does; a float animator
        // would make this cast throw ClassCastException.
        int animatedValue = (Integer) valueAnimator.getAnimatedValue();
        ((NestedScrollView) enclosing.binding.viewTwo).smoothScrollTo(0, animatedValue);
    }

    public ScrollAnimatorUpdateListener(ChatFragment2 chatFragment2) {
        this.enclosing = chatFragment2;
    }
}
