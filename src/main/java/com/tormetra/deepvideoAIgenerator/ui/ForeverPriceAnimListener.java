/*
 * When an animator finishes on the VIP pay screen, reveals the forever-price layout, hides its
 * badge and binds the forever goods entity to the price view. It then rolls the price digits in
 * and posts follow-up action 5 after 100 ms.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.tormetra.baselib.entities.GoodsEntity;
import com.yy.mobile.rollingtextview.RollingTextView;

import rolling.DefaultCharStrategy;

/** Shows the forever price once the animation ends. */
public final class ForeverPriceAnimListener extends AnimatorListenerAdapter {
    public final VipPayV2Activity activity;

    public ForeverPriceAnimListener(VipPayV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        VipPayV2Activity v2 = activity;
        v2.binding.foreverPriceLayout.setVisibility(View.VISIBLE);

        GoodsEntity entity = v2.binding.goodsWidget.getForeverGoodsEntity();
        // The goods entity must be non-null here. If oPrice carries a fraction, the int cast drops
        // it, so 29.9 would display as 29.
        final int finalPrice = (int) entity.oPrice;

        v2.binding.foreverBadge.setVisibility(View.GONE);
        v2.binding.foreverPriceView.bindGoods(entity);

        RollingTextView view = v2.binding.foreverPriceView.getRollingForeverPrice();
        view.setCharStrategy(new DefaultCharStrategy());
        view.setText(String.valueOf(finalPrice));

        v2.handler.postDelayed(new DeferredActionRunnable(5, v2), 100L);
    }
}
