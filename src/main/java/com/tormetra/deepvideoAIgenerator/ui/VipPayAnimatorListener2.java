/*
 * When an earlier animation ends, switches the VIP price display to a rolling-number effect. The
 * old-price view is hidden and the static text shows the original price. The rolling text scrolls
 * its digits down to the forever product's price plus 20 and carries a listener that holds the
 * real price. At the same time the scale view grows to 1.4 and back over 1.5 s, and a
 * VipPayResultTask with code 1 is posted for the same delay.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;


import com.tormetra.baselib.entities.GoodsEntity;
import com.yy.mobile.rollingtextview.CharOrder;
import com.yy.mobile.rollingtextview.RollingTextView;

import anim.AnimatorEndAdapter;
import com.yy.mobile.rollingtextview.strategy.Direction;
import com.yy.mobile.rollingtextview.strategy.Strategy;

public final class VipPayAnimatorListener2 extends AnimatorEndAdapter {

    public final VipPayActivity activity;

    public VipPayAnimatorListener2(VipPayActivity vipPayActivity) {
        this.activity = vipPayActivity;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        VipPayActivity vipPayActivity = this.activity;
        GoodsEntity foreverGoodsEntity = vipPayActivity.binding.goodsWidget.getForeverGoodsEntity();
        // Both prices are cast to int, which truncates: a price of 68.9 becomes 68, and an
        // original price of 128.0 becomes 128.
        int i = (int) foreverGoodsEntity.price;
        int i2 = (int) foreverGoodsEntity.oPrice;
        vipPayActivity.binding.oldPriceView.setVisibility(View.GONE);
        // Shows the original price after a yuan sign, for example ￥128.
        vipPayActivity.binding.priceText.setText("￥" + i2);
        RollingTextView rollingTextView = vipPayActivity.binding.rollingText;
        // Duration, strategy, character order, interpolator and listener are all set before
        // setText, which changes the shown number.
        rollingTextView.setAnimationDuration(1500L);
        rollingTextView.setCharStrategy(Strategy.CarryAnimation(Direction.SCROLL_DOWN));
        rollingTextView.addCharOrder(CharOrder.Number);
        rollingTextView.setAnimationInterpolator(new AccelerateDecelerateInterpolator());
        rollingTextView.addAnimatorListener(new VipPayRollAnimationListener(vipPayActivity, i));
        // With a price of 68.9 the roll targets 88, while the listener above was given 68.
        rollingTextView.setText(String.valueOf(((int) foreverGoodsEntity.price) + 20));
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(vipPayActivity.binding.scaleView, "scaleX", 1.0f, 1.4f, 1.4f, 1.0f);
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(vipPayActivity.binding.scaleView, "scaleY", 1.0f, 1.4f, 1.4f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ofFloat);
        animatorSet.playTogether(ofFloat2);
        animatorSet.setDuration(1500L);
        // The delay equals the set's 1500 ms, so the task runs about when the scale pulse ends. It
        // is posted just before the set starts, keeping the two aligned.
        vipPayActivity.handler.postDelayed(new VipPayResultTask(vipPayActivity, 1), animatorSet.getDuration());
        animatorSet.start();
    }
}
