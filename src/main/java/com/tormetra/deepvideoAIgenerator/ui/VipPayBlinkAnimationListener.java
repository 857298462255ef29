/*
 * Each repeat of the animation being watched starts a new 300 ms fade of blinkView from fully
 * opaque to transparent. fillAfter keeps the view invisible after each fade.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import listeners.AnimationEndListener;

public final class VipPayBlinkAnimationListener extends AnimationEndListener {
    public final VipPayActivity activity;

    public VipPayBlinkAnimationListener(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationRepeat(Animation animationFromCallback) {
        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        activity.binding.blinkView.startAnimation(animation);
    }
}
