/*
 * Fills VipPayV2Activity's goods widget with a loaded goods list, then runs the page's opening
 * effects. It enables payment, passes flag to setWxPayState, selects the first goods, picks the
 * forever goods, and binds the remaining list to a new adapter. Non-subscribers then get either a
 * pay-button pulse or a scale, fade and spin sequence. A count-limit reminder follows when
 * payPageTitle is set.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import app.cropper.adapter.GoodsAdapter;
import listener.OnGoodsSelectListener;
import com.tormetra.baselib.entities.GoodsEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.widgets.AiGoodsWidgetV2;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.pop.PopCountLimitRemind;

import java.util.List;

public final class VipPayGoodsUpdateTask implements Runnable {

    public final VipPayV2Activity activity;

    public final boolean flag;

    /**
     * The first entry becomes the selected goods and may be removed from this same list.
     */
    public final List goodsList;

    public VipPayGoodsUpdateTask(VipPayV2Activity activity, boolean flag, List goodsList) {
        this.activity = activity;
        this.flag = flag;
        this.goodsList = goodsList;
    }
    
    @Override
    public final void run() {
        VipPayV2Activity owner = activity;
        boolean flag = this.flag;
        List rawGoods = goodsList;

        owner.payButton.setEnabled(true);
        owner.binding.goodsWidget.setOnGoodsSelectListener(owner);
        owner.payTypeContainer.setWxPayState(flag);

        AiGoodsWidgetV2 goodsWidget = owner.binding.goodsWidget;
        // Index 0 is read before the list is filtered, so the selected goods can be a forever
        // goods that is then taken out of the adapter data.
        goodsWidget.selectedGoodsEntity = (GoodsEntity) rawGoods.get(0);
        boolean hadNewUser = UserManage.getUserBean().hadNewUser;
        goodsWidget.foreverVipView.setVisibility(View.GONE);
        // The last non-agreement goods with period type 4 becomes the forever goods
        for (GoodsEntity goods : (List<GoodsEntity>) rawGoods) {
            if (goods.isAgreement != 1 && goods.periodType == 4) {
                goodsWidget.foreverGoodsEntity = goods;
            }
        }
        GoodsEntity firstGoods = (GoodsEntity) rawGoods.get(0);
        // Only the first entry is checked, so a forever goods elsewhere in the list stays in the
        // adapter data.
        if (firstGoods.getIsForeverGoods()) {
            rawGoods.remove(firstGoods);
        }
        goodsWidget.foreverVipView.bindGoods(goodsWidget.foreverGoodsEntity);
        goodsWidget.foreverVipView.setVisibility(View.VISIBLE);
        goodsWidget.foreverVipView.setOnForeverGoodsSelectCallback(goodsWidget);
        goodsWidget.adapter = new GoodsAdapter(goodsWidget.context);
        // The listener is the activity, set above, so the activity hears of the initial selection
        // before the adapter is built.
        OnGoodsSelectListener selectListener = goodsWidget.goodsSelectListener;
        if (selectListener != null) {
            selectListener.onGoodsSelected(goodsWidget.selectedGoodsEntity);
        }
        goodsWidget.adapter.setData(rawGoods);
        goodsWidget.otherGoodsList.setAdapter(goodsWidget.adapter);
        androidx.core.content.TextAndListHelpers.setLinearLayout(1, goodsWidget.otherGoodsList);
        goodsWidget.adapter.itemLongClickListener = goodsWidget;

        // Subscribers skip all of this. Others get a pulse if the VIP page animation was already
        // seen, and the full sequence otherwise.
        if (!owner.isSubscribe) {
            if (UserManage.hasSeenVipPageAnim()) {
                owner.startPayButtonPulse();
            } else {
                owner.binding.vipBadge.setVisibility(View.VISIBLE);
                owner.binding.animatedView.setVisibility(View.VISIBLE);
                ObjectAnimator anim1 = ObjectAnimator.ofFloat(owner.binding.animatedView, "scaleX", 0f, 1f);
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(owner.binding.animatedView, "scaleY", 0f, 1f);
                ObjectAnimator anim3 = ObjectAnimator.ofFloat(owner.binding.animatedView, "alpha", 0f, 1f);

                // 创建动画集合并设置播放方式
                AnimatorSet animatorSet = new AnimatorSet();
                // 同时播放动画
                animatorSet.playTogether(anim1);
                // Each animator is added by its own playTogether call with no dependency on the
                // others, so all three start at once and share the 1200 ms duration and the end
                // listener.
                animatorSet.playTogether(anim2);
                animatorSet.playTogether(anim3);
                animatorSet.setDuration(1200);
                animatorSet.addListener(new VipPayRotateAnimListener(owner));
                animatorSet.start();

                // The follow-up action runs 1400 ms after start, which is 200 ms after the 1200 ms
                // scale and fade end.
                owner.handler.postDelayed(new UiActionRunnable3(2, owner), 1400L);

                String time = timeutil.TimeFormatter.formatNow();
                owner.binding.hintText.setText(owner.getString(R.string.vip3_latest_buy, time));

                Animation rotateAnimation = new RotateAnimation(0, 360,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                // 设置动画插值器
                rotateAnimation.setInterpolator(new LinearInterpolator());
                rotateAnimation.setDuration(2000);
                // Repeat count 1 makes the 2000 ms spin run twice, 4000 ms in all, pivoting on the
                // view's centre.
                rotateAnimation.setRepeatCount(1);
                rotateAnimation.setAnimationListener(new VipPayRepeatAnimationListener(owner));
                owner.binding.rotateView.startAnimation(rotateAnimation);
            }
        }

        // 剩余次数提醒
        if (!TextUtils.isEmpty(owner.payPageTitle)) {
            // The reminder popup is created once and reused, and it shows only when payPageTitle
            // is non-empty.
            if (owner.countLimitPop == null) {
                owner.countLimitPop = new PopCountLimitRemind(owner);
            }
            owner.countLimitPop.showPopupWindow();
        }
    }
}
