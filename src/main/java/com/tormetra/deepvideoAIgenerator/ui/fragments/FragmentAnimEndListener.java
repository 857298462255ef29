/*
 * Sets ChatFragment2's canAnimateScroll flag to true when the listened animation ends, after the
 * adapter's default end handling.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Fragment 入场动画监听器
 */
public final class FragmentAnimEndListener extends AnimatorListenerAdapter {
    public final ChatFragment2 fragment;

    public FragmentAnimEndListener(ChatFragment2 c) {
        this.fragment = c;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        fragment.canAnimateScroll = true;
    }
}
