/*
 * When an animation on the VIP pay screen ends, sets the first goods entry's rolling price view to
 * the stored price plus 20, using the default character strategy.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.tormetra.deepvideoAIgenerator.R;
import com.yy.mobile.rollingtextview.RollingTextView;

import rolling.DefaultCharStrategy;

public final class VipPayRollAnimationListener extends AnimatorListenerAdapter {
    public final int price;
    public final VipPayActivity vipPayActivity;

    public VipPayRollAnimationListener(VipPayActivity vipPayActivity, int i) {
        this.vipPayActivity = vipPayActivity;
        this.price = i;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        RollingTextView rollingTextView = (RollingTextView) this.vipPayActivity.binding.goodsWidget.getFirstGoodHolder().getView(R.id.priceView);
        // The strategy is set before the text, so this text change uses it.
        rollingTextView.setCharStrategy(new DefaultCharStrategy());
        // Since price is an int, no decimals appear: a price of 68 displays 88.
        rollingTextView.setText(String.valueOf(this.price + 20));
    }
}
