/*
 * Animator listener that sets AiChatFragment2's canAutoScroll flag to true once the animation
 * ends, after the adapter's default end handling runs.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 列表动画结束
 */
public final class ChatAnimEndListener extends AnimatorListenerAdapter {
    public final AiChatFragment2 fragment;

    public ChatAnimEndListener(AiChatFragment2 p) {
        this.fragment = p;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        fragment.canAutoScroll = true;
    }
}
