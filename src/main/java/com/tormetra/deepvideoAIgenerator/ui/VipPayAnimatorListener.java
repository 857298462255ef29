/*
 * Runs when an earlier VIP-page animation ends and sets up the rolling price display. It first
 * shows the forever plan's original price with no roll. Then it switches to a scroll-down carry
 * animation and rolls the text to the sale price plus 20. A second price listener is attached, and
 * a SwitchRunnable with code 3 is scheduled for 400 ms later.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.animation.Animator;
import android.view.animation.AccelerateDecelerateInterpolator;

import anim.AnimatorEndAdapter;
import com.yy.mobile.rollingtextview.strategy.Direction;
import com.yy.mobile.rollingtextview.strategy.Strategy;
import rolling.DefaultCharStrategy;

import com.tormetra.baselib.entities.GoodsEntity;
import com.yy.mobile.rollingtextview.CharOrder;
import com.yy.mobile.rollingtextview.RollingTextView;

public final class VipPayAnimatorListener extends
        AnimatorEndAdapter {

    public final VipPayActivity activity;

    public VipPayAnimatorListener(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        VipPayActivity activity = this.activity;
        GoodsEntity foreverGoodsEntity = activity.binding.goodsWidget.getForeverGoodsEntity();
        RollingTextView payPriceView = activity.binding.priceText;
        // The prices are cast to int, which drops any fraction. For example, an oPrice of 398.9 is
        // shown as 398.
        int oriPrice = (int) foreverGoodsEntity.oPrice;
        // The default strategy is set before the first setText so the original price appears at
        // once. The carry animation is configured only afterwards.
        payPriceView.setCharStrategy(new DefaultCharStrategy());
        payPriceView.setText(String.valueOf(oriPrice));
        payPriceView.setAnimationDuration(1500);
        payPriceView.setCharStrategy(Strategy.CarryAnimation(Direction.SCROLL_DOWN));
        payPriceView.addCharOrder(CharOrder.Number);
        payPriceView.setAnimationInterpolator(new AccelerateDecelerateInterpolator());
        payPriceView.addAnimatorListener(new VipPayPriceAnimatorListener(activity));
        // This second setText produces the visible roll. For example, with oPrice 398 and price
        // 198, the digits roll from 398 to 218.
        payPriceView.setText(String.valueOf(((int) foreverGoodsEntity.price) + 20));
        activity.handler.postDelayed(new SwitchRunnable(3, activity), 400);
    }
}
