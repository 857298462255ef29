/*
 * Runs when the animation it is attached to ends. It sets up the gift widget's rolling price text,
 * rolls it from 68 to the price to show, and schedules UiActionRunnable with code 13 400 ms later.
 * When the price roll itself ends, GiftAnimDelayListener takes the next step.
 */
package app.ui.listeners;

import android.animation.Animator;

import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorSubGiftAnimWidget;
import com.yy.mobile.rollingtextview.CharOrder;
import com.yy.mobile.rollingtextview.RollingTextView;

public final class GiftAnimEndListener extends anim.AnimatorEndAdapter {

    public final QuateTorSubGiftAnimWidget widget;

    public GiftAnimEndListener(QuateTorSubGiftAnimWidget widget) {
        super();
        this.widget = widget;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        QuateTorSubGiftAnimWidget gift = widget;
        int i = QuateTorSubGiftAnimWidget.DEFAULT_VALUE;
        gift.getClass();
        boolean hadNewUser = com.tormetra.baselib.mgr.UserManage.getUserBean().hadNewUser;
        RollingTextView priceText = gift.binding.priceText;
        priceText.setCharStrategy(new rolling.DefaultCharStrategy());
        // 68 is set first, under a plain strategy, as the starting value that the later setText
        // rolls from, using the carry animation configured below.
        priceText.setText(String.valueOf(68));
        priceText.setAnimationDuration(1000L);
        priceText.setCharStrategy(com.yy.mobile.rollingtextview.strategy.Strategy.CarryAnimation(com.yy.mobile.rollingtextview.strategy.Direction.SCROLL_DOWN));
        priceText.addCharOrder(CharOrder.Number);
        priceText.setAnimationInterpolator(new android.view.animation.AccelerateDecelerateInterpolator());
        priceText.addAnimatorListener(new GiftAnimDelayListener(gift));

        float price = com.tormetra.baselib.mgr.UserManage.getUserBean().subGoodsPrice;
        // A positive stored price wins. Otherwise new users see 6.8 and others see 19.9. For
        // example, price 0 with hadNewUser true shows "6.8". hadNewUser was read before the text
        // setup.
        float shownPrice = (price > 0.0f) ? price : (hadNewUser ? 6.8F : 19.9F);
        priceText.setText(String.valueOf(shownPrice));

        android.view.View root = gift.rootView;
        // This runs 400 ms after the animation end, independently of the 1000 ms price roll.
        root.postDelayed(new UiActionRunnable(13, gift), 400L);
    }
}
