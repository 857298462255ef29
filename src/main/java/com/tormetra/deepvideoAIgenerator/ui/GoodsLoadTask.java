/*
 * Sets up the membership purchase screen once its goods list is ready. It re-enables the pay
 * button and passes the list to the goods widget. The first item becomes the default selection,
 * and the list is scanned for the agreement item and the item with period type 4; the agreement
 * text and the pay-type row are then set from these. The activity, registered as the widget's
 * listener, is told about the default selection. When not in subscribe mode, it then plays either
 * a button pulse or an intro animation, and it ends by showing the count-limit popup if a page
 * title is set.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.tormetra.baselib.entities.GoodsEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.widgets.QuateTorPayTypeContainerV2;
import com.tormetra.deepvideoAIgenerator.adapters.GoodsAdapter;
import com.tormetra.deepvideoAIgenerator.pop.PopCountLimitRemind;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorGoodsWidgetV2TestB;

import java.util.List;

import listener.OnGoodsSelectListener;
import timeformat.TimeFormatter;

/**
 * Holds its three inputs, fixed when it is constructed. run() changes views, so it has to run on
 * the main thread.
 */
public final class GoodsLoadTask implements Runnable {
    public final VipPayActivity activity;
    public final boolean wxPaySupported;
    /**
     * A raw list whose elements are cast to GoodsEntity. It must not be empty, because run() reads
     * index 0.
     */
    public final List goodsList;

    public GoodsLoadTask(VipPayActivity vipPayActivity, boolean z, List list) {
        this.activity = vipPayActivity;
        this.wxPaySupported = z;
        this.goodsList = list;
    }

    @Override
    public final void run() {
        VipPayActivity vipPayActivity = this.activity;
        boolean z = this.wxPaySupported;
        List list = this.goodsList;
        vipPayActivity.payButton.setEnabled(true);
        // The activity is registered before the default selection is reported further down, so
        // that report reaches the activity.
        vipPayActivity.binding.goodsWidget.setOnGoodsSelectListener(vipPayActivity);
        vipPayActivity.binding.goodsWidget.setWxPayState(z);
        QuateTorGoodsWidgetV2TestB goodsWidget = vipPayActivity.binding.goodsWidget;
        boolean isSubscribe = vipPayActivity.isSubscribeFromIntent;
        // The first item is the default selection whatever its type. An empty list throws
        // IndexOutOfBoundsException here.
        goodsWidget.selectedGoodsEntity = (GoodsEntity) list.get(0);
        boolean hadNewUser = UserManage.getUserBean().hadNewUser;
        // Items with isAgreement 1 go to goodsEntity, and other items with periodType 4 go to
        // foreverGoodsEntity. If several items match, the last one wins. Because of the continue,
        // an agreement item is never also taken as the forever item.
        for (GoodsEntity goods : (List<GoodsEntity>) list) {
            if (goods.isAgreement == 1) {
                goodsWidget.goodsEntity = goods;
                continue;
            }
            if (goods.periodType == 4) {
                goodsWidget.foreverGoodsEntity = goods;
            }
        }
        // Each run creates a new adapter that replaces the widget's previous one. The agreement
        // state set below is stored on this new instance before setData.
        GoodsAdapter adapter = goodsWidget.goodsAdapter = new GoodsAdapter(goodsWidget.context, isSubscribe);
        GoodsEntity agreementGoods = goodsWidget.goodsEntity;
        // Without an agreement item, this whole block is skipped and the visibility of the
        // agreement text and the pay-type row is left as it was.
        if (agreementGoods != null) {
            // Users flagged hadNewUser get agreementState 1 and a text built from price and
            // oPrice. Everyone else gets state 2 and a text built from price alone.
            if (hadNewUser) {
                adapter.agreementState = 1;
                goodsWidget.agreementText.setText(goodsWidget.context.getString(2131951815, String.valueOf(agreementGoods.price), String.valueOf(goodsWidget.goodsEntity.oPrice)));
            } else {
                goodsWidget.agreementText.setText(goodsWidget.context.getString(2131951793, String.valueOf(agreementGoods.price)));
                goodsWidget.goodsAdapter.agreementState = 2;
            }
            // If the default item is the agreement item, the pay-type row is hidden, the agreement
            // text is shown and the pay type is forced to "ali". Otherwise payType follows
            // whichever checkbox is checked, with ali taking precedence, and stays unchanged if
            // neither is checked.
            if (goodsWidget.selectedGoodsEntity.isAgreement == 1) {
                goodsWidget.payTypeContainer.setVisibility(View.GONE);
                goodsWidget.agreementText.setVisibility(View.VISIBLE);
                goodsWidget.payTypeContainer.setPayType("ali");
            } else {
                goodsWidget.agreementText.setVisibility(View.GONE);
                goodsWidget.payTypeContainer.setVisibility(View.VISIBLE);
                QuateTorPayTypeContainerV2 payTypeContainer = goodsWidget.payTypeContainer;
                if (payTypeContainer.aliCheckBox.isChecked()) {
                    payTypeContainer.payType = "ali";
                } else if (payTypeContainer.wxCheckBox.isChecked()) {
                    payTypeContainer.payType = "wechat";
                }
            }
        }
        OnGoodsSelectListener goodsSelectListener = goodsWidget.goodsSelectListener;
        if (goodsSelectListener != null) {
            goodsSelectListener.onGoodsSelected(goodsWidget.selectedGoodsEntity);
        }
        // The adapter gets the full list, including the agreement and forever items picked out
        // above.
        goodsWidget.goodsAdapter.setData(list);
        goodsWidget.recyclerView.setAdapter(goodsWidget.goodsAdapter);
        androidx.core.content.TextAndListHelpers.setLinearLayout(0, goodsWidget.recyclerView);
        goodsWidget.goodsAdapter.itemLongClickListener = goodsWidget;
        // In subscribe mode both animation branches are skipped.
        if (!vipPayActivity.isSubscribeFromIntent) {
            if (UserManage.hasSeenVipPageAnim()) {
                vipPayActivity.startButtonPulse();
            } else {
                vipPayActivity.binding.overlayView.setVisibility(View.VISIBLE);
                vipPayActivity.binding.animatedView.setVisibility(View.VISIBLE);
                // Over 1200 ms, the view scales from 0 to 1 on both axes while fading in.
                // UiActionRunnable is posted 1400 ms after start, which is 200 ms after the set
                // should end.
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(vipPayActivity.binding.animatedView, "scaleX", 0.0f, 1.0f);
                ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(vipPayActivity.binding.animatedView, "scaleY", 0.0f, 1.0f);
                ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(vipPayActivity.binding.animatedView, "alpha", 0.0f, 1.0f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(ofFloat);
                animatorSet.playTogether(ofFloat2);
                animatorSet.playTogether(ofFloat3);
                animatorSet.setDuration(1200L);
                animatorSet.addListener(new VipPayAnimationListener(vipPayActivity));
                animatorSet.start();
                vipPayActivity.handler.postDelayed(new UiActionRunnable(0, vipPayActivity), 1400L);
                String formatNow = TimeFormatter.formatNow();
                vipPayActivity.binding.countdownText.setText(vipPayActivity.getString(2131951842, formatNow));
                // A full turn about the view's own centre (mode 1 with pivot 0.5) lasting 2000 ms,
                // repeated once: two turns, about 4000 ms in total.
                RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                rotateAnimation.setDuration(2000L);
                rotateAnimation.setRepeatCount(1);
                rotateAnimation.setAnimationListener(new VipPayBlinkAnimationListener(vipPayActivity));
                vipPayActivity.binding.rotateView.startAnimation(rotateAnimation);
            }
        }
        if (!TextUtils.isEmpty(vipPayActivity.pageTitle)) {
            // The popup is created once and reused on later runs.
            if (vipPayActivity.countLimitPop == null) {
                vipPayActivity.countLimitPop = new PopCountLimitRemind(vipPayActivity);
            }
            vipPayActivity.countLimitPop.showPopupWindow();
        }
    }
}
