package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import app.guide.GuideCheckboxFragment;

/**
 * Starts a follow-up fade on the UI thread once an earlier fade has ended. kind picks the page the
 * target is cast to.
 */
public final class AnimationStartRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Animation animation;

    public AnimationStartRunnable(Object target, int kind, Animation animation) {
        this.target = target;
        this.kind = kind;
        this.animation = animation;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                // Guide check-box page: after the bottom bar, the option block fades in. The view
                // is made visible first, because an animation on a GONE view is not drawn.
                GuideCheckboxFragment fragment = (GuideCheckboxFragment) target;
                ((LinearLayout) fragment.binding.contentHolder).setVisibility(View.VISIBLE);
                ((LinearLayout) fragment.binding.contentHolder).startAnimation(animation);
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
