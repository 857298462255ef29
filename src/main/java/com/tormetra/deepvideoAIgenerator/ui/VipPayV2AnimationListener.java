/*
 * When an animation on the VIP pay V2 screen ends, rolls the forever-goods price view from the
 * original price to the price plus 20. It first sets the original price with the default strategy.
 * It then sets up a 1.5 second scroll-down carry animation over digits and sets the new value,
 * attaching a ForeverPriceAnimListener, and posts DispatchRunnable code 29 after 400 ms.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.animation.Animator;
import android.view.animation.AccelerateDecelerateInterpolator;

import anim.AnimatorEndAdapter;

import com.tormetra.baselib.entities.GoodsEntity;
import com.yy.mobile.rollingtextview.CharOrder;
import com.yy.mobile.rollingtextview.RollingTextView;

import rolling.DefaultCharStrategy;
import com.yy.mobile.rollingtextview.strategy.Direction;
import com.yy.mobile.rollingtextview.strategy.Strategy;

import app.wellevex.work.DispatchRunnable;

public final class VipPayV2AnimationListener extends AnimatorEndAdapter {
    public final VipPayV2Activity vipPayActivity;

    public VipPayV2AnimationListener(VipPayV2Activity vipPayV2Activity) {
        this.vipPayActivity = vipPayV2Activity;
    }

    @Override // callbacks.AnimatorEndAdapter
    public final void onAnimationEnd(Animator animator) {
        GoodsEntity foreverGoodsEntity = this.vipPayActivity.binding.goodsWidget.getForeverGoodsEntity();
        VipPayV2Activity vipPayV2Activity = this.vipPayActivity;
        RollingTextView rollingTextView = vipPayV2Activity.binding.priceView;
        rollingTextView.setCharStrategy(new DefaultCharStrategy());
        // Both prices are truncated to int, so an oPrice of 198.9 shows 198.
        rollingTextView.setText(String.valueOf((int) foreverGoodsEntity.oPrice));
        rollingTextView.setAnimationDuration(1500L);
        // The carry strategy and timing settings come after the first setText, so only the second
        // text change uses them.
        rollingTextView.setCharStrategy(Strategy.CarryAnimation(Direction.SCROLL_DOWN));
        rollingTextView.addCharOrder(CharOrder.Number);
        rollingTextView.setAnimationInterpolator(new AccelerateDecelerateInterpolator());
        rollingTextView.addAnimatorListener(new ForeverPriceAnimListener(vipPayV2Activity));
        // A price of 68.0 gives 88, rolled down from the original price.
        rollingTextView.setText(String.valueOf(((int) foreverGoodsEntity.price) + 20));
        // At 400 ms this runs while the 1500 ms roll is still in progress.
        vipPayV2Activity.handler.postDelayed(new DispatchRunnable(29, vipPayV2Activity), 400L);
    }
}
