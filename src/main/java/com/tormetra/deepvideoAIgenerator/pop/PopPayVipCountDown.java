/*
 * Countdown discount popup for a VIP goods item. showGoods writes the prices and starts a
 * countdown on the CountDownManager instance. Each tick updates the day, hour, minute and second
 * texts, and the finish dismisses the popup. Pay and back are both handed to the listener held in
 * UserManage.channelCache, with pay going through the protocol agreement first. dismiss cancels
 * the manager's timer and clears its context.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.tormetra.baselib.entities.GoodsEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.CountDownManager;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.baselib.widgets.QuateTorPayTypeContainerV2;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorProtocol;

import razerdp.basepopup.BasePopupWindow;

import animation.AnimType;
import animation.AnimationBuilder;
import callbacks.AnimatorEndListenerBase;
import app.ai.model.PayTrackEvent;

public class PopPayVipCountDown extends BasePopupWindow implements View.OnClickListener, PopupUtils.ResultCallback {
    public final FunnelEventReporter eventTracker;
    public final Context appContext;
    public TextView closeView, tvOriginalPrice, tvSaved, tvPrice, payView, tvDay, tvHour, tvMinute, tvSecond, tvPriceOld;
    public QuateTorPayTypeContainerV2 payTypeContainer;
    public CountDownManager countDownHelper;
    public QuateTorProtocol protocolBox;

    public PopPayVipCountDown(Context context) {
        super(context);
        setContentView(onCreateContentView());
        // Resource strings in showGoods are read through appContext.
        appContext = (Context) android.support.v4.media.PhotoViewListener.getWeakContext(context);
        eventTracker = FunnelEventReporter.getInstance();
        // The manager instance is fetched here and again in showGoods, so dismiss works on
        // whichever was fetched last.
        countDownHelper = CountDownManager.getInstance(context);
        setBackgroundColor(context.getColor(2131100222));
    }

    public View onCreateContentView() {
        final View contentView = createPopupById(2131559174);
        return contentView;
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // Showing reports both the funnel step and the payment-track event.
        eventTracker.reportFunnelEvent(1, FunnelEventReporter.funnelId1932);
        UserManage.reportPayment(PayTrackEvent.POP_SHOW.eventId);
    }

    @Override
    public void onViewCreated(View contentView) {
        bindViews(contentView);
    }

    private void bindViews(View contentView) {
        closeView = contentView.findViewById(2131364557);
        tvOriginalPrice = contentView.findViewById(2131364416);
        tvPrice = contentView.findViewById(2131364633);
        tvSaved = contentView.findViewById(2131364455);
        payView = contentView.findViewById(2131364528);
        tvDay = contentView.findViewById(2131364237);
        tvHour = contentView.findViewById(2131364239);
        tvSecond = contentView.findViewById(2131364240);
        tvMinute = contentView.findViewById(2131364238);
        tvPriceOld = contentView.findViewById(2131364059);
        payTypeContainer = contentView.findViewById(2131361917);
        protocolBox = contentView.findViewById(2131361924);

        closeView.setOnClickListener(this);
        payView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils counts as too fast are dropped before any branch runs.
        if (ClickUtils.isFastClick(v)) return;
        if (v == closeView) {
            onBackPressed();
        } else if (v == payView) {
            UserManage.reportPayment(PayTrackEvent.POP_CLICK_PAY.eventId);
            // A true result means the agreement dialog is open, and payment continues in onResult.
            boolean b = protocolBox.showAgreementDialog(this);
            if (b) {
                return;
            }
            // The selected pay type goes to the channel listener; with no listener the tap does
            // nothing more.
            final AnimatorEndListenerBase listener = UserManage.channelCache;
            if (listener != null) {
                listener.onPaySelected(payTypeContainer.getPayType());
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        UserManage.reportPayment(PayTrackEvent.POP_BACK.eventId);
        dismiss();
        final AnimatorEndListenerBase listener = UserManage.channelCache;
        if (listener == null) return super.onBackPressed();
        listener.onExitRequested();
        return true;
    }

    @Override
    public Animation onCreateShowAnimation() {
        final AnimationBuilder animationBuilder = new AnimationBuilder();
        animationBuilder.setAnimType(AnimType.ENTER);
        final Animation result = animationBuilder.buildEnter();
        return result;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        final AnimationBuilder animationBuilder = new AnimationBuilder();
        animationBuilder.setAnimType(AnimType.EXIT);
        final Animation result = animationBuilder.buildExit();
        return result;
    }

    public void showGoods(GoodsEntity goodsEntity) {
        final float originalPrice = goodsEntity.oPrice;
        final float price = goodsEntity.price;
        // Prices are truncated by the int casts, so 19.9 shows as "19". tvPriceOld gets the
        // current price, while tvOriginalPrice and tvPrice both get the original price through the
        // same string.
        tvPriceOld.setText(String.valueOf((int) price));
        tvOriginalPrice.setText(appContext.getString(2131951823, String.valueOf((int) originalPrice)));
        tvPrice.setText(appContext.getString(2131951823, String.valueOf((int) originalPrice)));
        // The saving is truncated after subtracting, so 99.0 minus 19.9 is 79.1 and shows as "79".
        tvSaved.setText(appContext.getString(2131951832, String.valueOf((int) (originalPrice - price))));
        countDownHelper = CountDownManager.getInstance(getContext());
        final CountDownManager.CountDownListener listener = new CountDownManager.CountDownListener() {
            @Override
            public void onTick2(String day, String hour, String second, String minute) {
                tvDay.setText(day);
                tvHour.setText(hour);
                tvSecond.setText(second);
                tvMinute.setText(minute);
            }

            @Override
            public void onFinish2() {
                tvDay.setText("00");
                tvHour.setText("00");
                tvSecond.setText("00");
                // The finish writes fixed zero texts and then dismisses, which also stops the
                // timer.
                tvMinute.setText("000");
                PopPayVipCountDown.this.dismiss();
            }
        };
        countDownHelper.startCountDown(10, 1000, listener);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        final CountDownManager helper = countDownHelper;
        if (helper.countDownTimer != null) {
            helper.countDownTimer.cancel();
            helper.countDownTimer = null;
        }
        if (helper.context != null) {
            helper.context = null;
        }
        System.gc();
    }

    @Override
    public void onResult(boolean agree) {
        if (agree) {
            final AnimatorEndListenerBase listener = UserManage.channelCache;
            if (listener != null) {
                listener.onPaySelected(payTypeContainer.getPayType());
            }
        }
        protocolBox.setCbChecked(agree);
    }
}
