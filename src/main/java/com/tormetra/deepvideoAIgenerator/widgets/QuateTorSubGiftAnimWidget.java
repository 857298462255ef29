package com.tormetra.deepvideoAIgenerator.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tormetra.deepvideoAIgenerator.pop.PopPaySubscribeVip;
import com.tormetra.deepvideoAIgenerator.pop.PopSubGiftAnimation;
import com.tormetra.deepvideoAIgenerator.ui.DeferredActionRunnable;
import com.yy.mobile.rollingtextview.RollingTextView;

import app.ui.listeners.GiftAnimEndListener;
import razerdp.basepopup.BasePopupWindow;

/**
 * The subscription gift: a gift image that fades in and pulses, then a price that rolls from 68
 * down to the subscription price (GiftAnimEndListener and the runnables it schedules). When the
 * first roll ends and a gift-end listener is set (PopSubGiftAnimation), the subscription pay
 * popup opens; closing that popup closes the gift popup through the dismiss listener. A tap on
 * the gift opens the pay popup at any time. The views are built in code.
 */
public class QuateTorSubGiftAnimWidget extends FrameLayout implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;

    public final Context context;
    public Binding binding;
    public FrameLayout rootView;
    public OnGiftAnimEndListener giftAnimEndListener;
    public OnSubPayPopDismissListener subPayPopDismissListener;
    public AnimatorSet pulseAnimator;
    public PopPaySubscribeVip payPopup;
    public boolean payPopupShown;

    public QuateTorSubGiftAnimWidget(Context context) {
        this(context, null);
    }

    public QuateTorSubGiftAnimWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorSubGiftAnimWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        rootView = new FrameLayout(context);

        ImageView giftView = new ImageView(context);
        giftView.setImageResource(android.R.drawable.star_big_on);
        giftView.setVisibility(View.INVISIBLE);
        int giftSize = (int) (160 * density);
        rootView.addView(giftView, new LayoutParams(giftSize, giftSize, Gravity.CENTER));

        RollingTextView priceText = new RollingTextView(context);
        priceText.setTextColor(Color.WHITE);
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        LayoutParams priceParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        rootView.addView(priceText, priceParams);
        // Runs after GiftAnimDelayListener on every roll; only the first finished roll opens the
        // pay popup, and only inside the gift popup.
        priceText.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (giftAnimEndListener != null && !payPopupShown) {
                    showPayPopup();
                }
            }
        });

        binding = new Binding(giftView, priceText);
        addView(rootView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        giftView.setOnClickListener(this);
        refresh();
    }

    public void setOnGiftAnimEndListener(OnGiftAnimEndListener listener) {
        this.giftAnimEndListener = listener;
    }

    public void setOnSubPayPopDismissListener(OnSubPayPopDismissListener listener) {
        this.subPayPopDismissListener = listener;
    }

    /**
     * Plays the gift from the start: the gift fades in over 1200 ms (DeferredActionRunnable 23),
     * then pulses once; the pulse's end rolls the price (GiftAnimEndListener).
     */
    public final void refresh() {
        release();
        payPopupShown = false;
        binding.giftView.setVisibility(View.INVISIBLE);
        rootView.post(new DeferredActionRunnable(23, this));
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(binding.giftView, View.SCALE_X, 1f, 1.1f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(binding.giftView, View.SCALE_Y, 1f, 1.1f, 1f);
        pulseAnimator = new AnimatorSet();
        pulseAnimator.playTogether(scaleX, scaleY);
        pulseAnimator.setDuration(500L);
        pulseAnimator.setStartDelay(1200L);
        pulseAnimator.addListener(new GiftAnimEndListener(this));
        pulseAnimator.start();
    }

    /**
     * Stops the running pulse and the gift's fade.
     */
    public final void release() {
        if (pulseAnimator != null) {
            pulseAnimator.removeAllListeners();
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        binding.giftView.clearAnimation();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.giftView) {
            showPayPopup();
        }
    }

    /**
     * Opens the subscription pay popup. Its dismissal closes the gift popup when one listens.
     */
    public final void showPayPopup() {
        payPopupShown = true;
        if (payPopup != null && payPopup.isShowing()) {
            return;
        }
        payPopup = new PopPaySubscribeVip(context);
        payPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (subPayPopDismissListener != null) {
                    ((PopSubGiftAnimation) subPayPopDismissListener).dismiss();
                }
            }
        });
        payPopup.showPopupWindow();
    }

    /**
     * The gift image and the rolling price.
     */
    public static final class Binding {
        public final ImageView giftView;
        public final RollingTextView priceText;

        public Binding(ImageView giftView, RollingTextView priceText) {
            this.giftView = giftView;
            this.priceText = priceText;
        }
    }

    /**
     * Declares no methods; the gift popup registers itself, and the widget opens the pay popup
     * at the end of the first price roll only when one is set.
     */
    public interface OnGiftAnimEndListener {
    }

    /**
     * Declares no methods; the widget casts it to PopSubGiftAnimation to close it.
     */
    public interface OnSubPayPopDismissListener {
    }
}
