/*
 * Reveals the lifetime price on the VIP pay screen when an earlier animation ends. It hides the
 * badge, binds the forever goods to the price view, sets up the rolling text and sets its value,
 * then pulses the view's scale. A runnable is posted with the same 1500 ms as the pulse, so it
 * fires at about the moment the scale animation finishes.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.lifecycle.OaidInitReportCallback;
import com.tormetra.baselib.entities.GoodsEntity;
import com.yy.mobile.rollingtextview.CharOrder;
import com.yy.mobile.rollingtextview.RollingTextView;
import anim.AnimatorEndAdapter;
import com.yy.mobile.rollingtextview.strategy.Direction;
import com.yy.mobile.rollingtextview.strategy.Strategy;

public final class VipPriceAnimatorListener extends AnimatorEndAdapter {
    public final VipPayV2Activity activity;

    public VipPriceAnimatorListener(VipPayV2Activity vipPayV2Activity) {
        this.activity = vipPayV2Activity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        VipPayV2Activity vipPayV2Activity = this.activity;
        GoodsEntity foreverGoodsEntity = vipPayV2Activity.binding.goodsWidget.getForeverGoodsEntity();
        // The price is truncated to int, so for example 98.9 becomes 98, and that value goes to
        // the rolling listener.
        int i = (int) foreverGoodsEntity.price;
        vipPayV2Activity.binding.foreverBadge.setVisibility(View.GONE);
        vipPayV2Activity.binding.foreverPriceView.bindGoods(foreverGoodsEntity);
        RollingTextView rollingForeverPrice = vipPayV2Activity.binding.foreverPriceView.getRollingForeverPrice();
        // The roll duration matches the 1500 ms scale pulse below, so both finish together.
        rollingForeverPrice.setAnimationDuration(1500L);
        rollingForeverPrice.setCharStrategy(Strategy.CarryAnimation(Direction.SCROLL_DOWN));
        rollingForeverPrice.addCharOrder(CharOrder.Number);
        rollingForeverPrice.setAnimationInterpolator(new AccelerateDecelerateInterpolator());
        // The listener gets the real integer price, while the text set below is that price plus
        // 20, so a price of 98 shows 118.
        rollingForeverPrice.addAnimatorListener(new RollingTextAnimatorListener(vipPayV2Activity, i));
        // rolls from a higher price down to the real one
        rollingForeverPrice.setText(String.valueOf(((int) foreverGoodsEntity.price) + 20));
        // The keyframes 1.0, 1.4, 1.4, 1.0 are spaced evenly, so with 1500 ms the view grows for
        // 500 ms, holds for 500 ms and shrinks back for 500 ms.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(vipPayV2Activity.binding.foreverPriceView, "scaleX", 1.0f, 1.4f, 1.4f, 1.0f);
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(vipPayV2Activity.binding.foreverPriceView, "scaleY", 1.0f, 1.4f, 1.4f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        // Both playTogether calls add to the same set, so X and Y scaling run at the same time.
        animatorSet.playTogether(ofFloat);
        animatorSet.playTogether(ofFloat2);
        animatorSet.setDuration(1500L);
        // The runnable is posted before start() using the set's 1500 ms duration, so it runs close
        // to the end of the pulse.
        vipPayV2Activity.handler.postDelayed(new VipPayResultRunnable(vipPayV2Activity, 1), animatorSet.getDuration());
        animatorSet.start();
    }
}
