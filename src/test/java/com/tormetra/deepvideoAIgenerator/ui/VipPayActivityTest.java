package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.AppContextHolder;

import com.tormetra.baselib.entities.GoodsEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.R;

import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInRule;
import user.Finger;

/**
 * J4 through the older pay page: the personal center's VIP state widget opens it, and it lists the stand-in's goods
 * with their prices once its intro animations have run (their ends roll the first row's price views).
 */
@RunWith(RobolectricTestRunner.class)
public class VipPayActivityTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @Test
    public void vipStateWidgetOpensPayPageWithGoodsPrices() {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();

        Finger.tap(center.activeVipWidget); // a user who is not VIP sees the widget
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VipPayActivity.class.getName(), next.getComponent().getClassName());
        VipPayActivity pay = Robolectric.buildActivity(VipPayActivity.class, next).setup().get();
        StandInRule.await("the goods", () -> pay.payButton.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        GoodsEntity second = (GoodsEntity) pay.binding.goodsWidget.goodsAdapter.items.get(1);
        TextView price = (TextView) pay.binding.goodsWidget.goodsAdapter.holders.get(1).getView(R.id.vip_value);
        assertEquals(String.valueOf(second.price), price.getText().toString()); // 39.9
        Finger.reach(pay.payButton);
    }
}
