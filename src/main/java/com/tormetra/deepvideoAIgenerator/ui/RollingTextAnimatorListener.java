/*
 * When an animation ends on the V2 VIP pay screen, switches the forever-goods rolling view to the
 * normal animation strategy and sets its text to the stored offset plus 20.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.yy.mobile.rollingtextview.RollingTextView;

import com.yy.mobile.rollingtextview.strategy.Strategy;

public final class RollingTextAnimatorListener extends AnimatorListenerAdapter {
    public final VipPayV2Activity activity;
    public final int offset;

    public RollingTextAnimatorListener(VipPayV2Activity vipPayV2Activity, int i) {
        this.activity = vipPayV2Activity;
        this.offset = i;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        RollingTextView rollingView = this.activity.binding.goodsWidget.getForeverGoodsRollingView();
        rollingView.setCharStrategy(Strategy.NormalAnimation());
        // The strategy is set before the text, so the new value rolls with normal animation. An
        // offset of 80 shows "100".
        rollingView.setText(String.valueOf(this.offset + 20));
    }
}
