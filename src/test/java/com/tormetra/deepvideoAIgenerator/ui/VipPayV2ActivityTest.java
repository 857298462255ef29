package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.widgets.AiGoodsWidgetV2;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.libaiperson.ui.DallaVoCorrectActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.Media;
import server.StandInRule;
import user.Eyes;
import user.Finger;
import server.State;

/**
 * J4, buying VIP: a new user who reaches the main screen from the guide is sent to the pay page, which shows the
 * stand-in's goods; paying for the plan the user picks by its box makes an order for it on the stand-in, which no
 * payment reaches, so the user stays not VIP. The paywall of an AI job sends an unpaid user to the same page.
 */
@RunWith(RobolectricTestRunner.class)
public class VipPayV2ActivityTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @Test
    public void newUserBuyingVipGetsAnUnpaidOrderAndStaysNotVip() {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        // as the guide leaves a new user: registered (the code its attributioninit gave), its play-guide data marks
        // the ad type (100), its loading screen the flag
        UserManage.getUserBean().userCode = "NEWPAYER01";
        STAND_IN.appUser();
        UserManage.getUserBean().attributionAdType = 100;
        MainActivity.fromGuide = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        StandInRule.await("the pay page", () -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult paywall = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(VipPayV2Activity.class.getName(), paywall.intent.getComponent().getClassName());
        assertEquals(1000, paywall.requestCode);
        VipPayV2Activity pay = Robolectric.buildActivity(VipPayV2Activity.class, paywall.intent).setup().get();
        StandInRule.await("the goods", () -> pay.payButton.isEnabled());
        int[] back = new int[2]; // the back control shows at the page's top start as the page opens, a finger's size
        pay.backButton.getLocationInWindow(back);
        float dp = pay.getResources().getDisplayMetrics().density;
        assertTrue(back[0] < 16 * dp && back[1] >= 0 && back[1] < 80 * dp && pay.backButton.getHeight() >= 44 * dp);
        Eyes.read(pay.protocolView.protocolText);

        View firstTab = Finger.row(pay.recyclerView, 0).findViewById(R.id.checkbox_chat_history); // the intro videos' tabs
        AiInspirationPicSingActivityTest.fingerSizedApart(firstTab, Finger.row(pay.recyclerView, 1).findViewById(R.id.checkbox_chat_history));
        Finger.tap(pay.muteButton); // the intro's sound comes on
        assertFalse(pay.muted);
        AiGoodsWidgetV2 plans = pay.binding.goodsWidget;
        assertEquals(101, plans.getSelectedGoodsEntity().goodsgroupId); // the page's default: the first goods, by week
        Eyes.read((TextView) plans.foreverVipView.foreverVipCheckView); // 选择永久会员 ticks the forever card's box
        Finger.tap(plans.foreverVipView.foreverVipCheckView);
        assertTrue(plans.foreverVipView.checkBox.isChecked());
        View month = Finger.row(plans.otherGoodsList, 1); // the user picks the month by its box instead
        Eyes.read(month.findViewById(R.id.tv_goods_title));
        Finger.tap(month.findViewById(R.id.cb_forever_vip));
        assertFalse(plans.foreverVipView.checkBox.isChecked());
        Finger.tap(pay.protocolView.checkBox); // the user ticks the agreement
        Eyes.read(pay.payButton);
        Finger.tap(pay.payButton);
        StandInRule.await("the order", () -> !STAND_IN.state().orders.isEmpty());
        State.Order order = STAND_IN.state().orders.values().iterator().next();
        assertEquals(STAND_IN.appUser().code, order.user);
        assertEquals("102", order.fields.get("goodsgroupId")); // the month the user picked
        assertFalse(order.paid);
        assertEquals("wechat", order.fields.get("payType")); // the page's default way to pay
        StandInRule.await("the payment's end", () -> ShadowToast.showedToast("请先安装微信")); // no WeChat app here
        assertFalse(UserManage.isVip());
        assertFalse(STAND_IN.appUser().vip);

        Finger.tap(pay.backButton); // leaving offers the forever goods in the count-down popup
        assertTrue(pay.countDownPop.isShowing());
        Drawable under = pay.countDownPop.getContentView().getBackground(); // the offer hides the page as it opens
        assertTrue(under != null && under.getOpacity() == PixelFormat.OPAQUE);
        Eyes.read(pay.countDownPop.closeView);
        Eyes.read(pay.countDownPop.payView);
        AiInspirationPicSingActivityTest.fingerSizedApart(pay.countDownPop.closeView, pay.countDownPop.payView);
        assertFalse(pay.isFinishing());
        Finger.tap(pay.countDownPop.closeView); // the offer's close leaves the page
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aiJobSendsUnpaidUserToPayPage() throws Exception {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        File recorded = new File(RuntimeEnvironment.getApplication().getCacheDir(), "recorded.mp4");
        Files.write(recorded.toPath(), Media.video(List.of(), 1, 320, 568, "me"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DallaVoCorrectActivity.class);
        intent.putExtra("KEY_VIDEO_URL", recorded.getPath()); // as the recording screen opens it
        DallaVoCorrectActivity correct = Robolectric.buildActivity(DallaVoCorrectActivity.class, intent).setup().get();

        Finger.tap(correct.viewBinding.tvClickBorn); // the make button asks FuncAccessGate
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(VipPayV2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(HomeTab.AI_PERSON.id, next.getIntExtra("KEY_PAGE_FROM", 0));
    }
}
