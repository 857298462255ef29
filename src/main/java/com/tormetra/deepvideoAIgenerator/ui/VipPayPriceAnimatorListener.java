/*
 * When an animation on VipPayActivity ends, this shows the price layout and rolls the price text
 * to the forever goods entity's oPrice. It then posts a follow-up UiActionRunnable2 with code 7
 * for 100 ms later.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.yy.mobile.rollingtextview.RollingTextView;

import rolling.DefaultCharStrategy;

public final class VipPayPriceAnimatorListener extends AnimatorListenerAdapter {
    public final VipPayActivity activity;

    public VipPayPriceAnimatorListener(VipPayActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        VipPayActivity payActivity = this.activity;
        payActivity.binding.priceLayout.setVisibility(View.VISIBLE);
        // oPrice is cast to int, so any fraction is dropped: 68.9 shows as 68.
        int price = (int) payActivity.binding.goodsWidget.getForeverGoodsEntity().oPrice;
        RollingTextView rollingTextView = payActivity.binding.priceRollingText;
        // A new DefaultCharStrategy is set before the text, so this roll uses it.
        rollingTextView.setCharStrategy(new DefaultCharStrategy());
        rollingTextView.setText(String.valueOf(price));
        payActivity.handler.postDelayed(new UiActionRunnable2(7, payActivity), 100L);
    }
}
