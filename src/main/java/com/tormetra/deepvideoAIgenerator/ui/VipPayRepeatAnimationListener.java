/*
 * Hooks a repeating animation in VipPayV2Activity so that each repeat starts a new fade on the
 * banner view.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import listeners.AnimationEndListener;

/** Repeat listener that fades {@code bannerView} out each time the animation repeats. */
public final class VipPayRepeatAnimationListener extends AnimationEndListener {

    public final VipPayV2Activity activity;

    public VipPayRepeatAnimationListener(VipPayV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Each repeat builds a new 300 ms fade from opaque to transparent; fillAfter keeps the
        // banner hidden once the fade ends.
        AlphaAnimation secondAlpha = new AlphaAnimation(1.0f, 0);
        secondAlpha.setDuration(300);
        secondAlpha.setFillAfter(true);
        activity.binding.bannerView.startAnimation(secondAlpha);
    }
}
