package com.tormetra.deepvideoAIgenerator.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.CheckBox;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationPicSingActivityTest;
import com.tormetra.deepvideoAIgenerator.ui.PersonalCenterActivity;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorProtocol;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInRule;
import server.State;
import user.Eyes;
import user.Finger;

/**
 * Points top-up: the paywall offers a VIP whose points are used up the server's points packages instead of the VIP
 * page; paying for the package whose row the user taps places its order, which stays unpaid, and the points stay as they were.
 */
@RunWith(RobolectricTestRunner.class)
public class PopPointsOverPayTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    /** The stored user outlives the test in a static: the next test starts from the one its app loads. */
    @After
    public void forgetUser() {
        UserManage.userBean = null;
    }

    @Test
    public void vipWithoutPointsOrdersAPointsPackage() {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        UserManage.getUserBean().userCode = "POINTS0001";
        STAND_IN.payForAppUser(0); // a VIP whose points are used up
        PersonalCenterActivity screen = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        StandInRule.await("the VIP user info", UserManage::isVip);

        assertTrue(FuncAccessGate.checkFuncUsable(HomeTab.AI_PIC_DANCE.id));
        assertNull(shadowOf(screen).getNextStartedActivity()); // not the VIP pay page
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView goods = content.findViewById(R.id.goods_list);
        StandInRule.await("the points packages", () -> goods.getAdapter() != null);
        assertEquals(3, goods.getAdapter().getItemCount());
        assertEquals(PixelFormat.OPAQUE, ((View) goods.getParent()).getBackground().getOpacity()); // the page behind is hidden

        QuateTorProtocol protocol = content.findViewById(R.id.protocol);
        AiInspirationPicSingActivityTest.fingerSizedApart(content.findViewById(R.id.write_close_icon), protocol.checkBox,
                content.findViewById(R.id.btn_pay), content.findViewById(com.tormetra.baselib.R.id.linear_ali_pay),
                content.findViewById(com.tormetra.baselib.R.id.linear_wx_pay)); // from the close up, each a finger's size, apart
        Eyes.read(protocol.protocolText); // its links too
        Finger.tap(protocol.checkBox);
        Eyes.read(content.findViewById(com.tormetra.baselib.R.id.tv_wx_pay));
        Eyes.read(content.findViewById(com.tormetra.baselib.R.id.tv_ali_pay));
        Finger.tap(content.findViewById(com.tormetra.baselib.R.id.linear_ali_pay));
        CheckBox ali = content.findViewById(com.tormetra.baselib.R.id.cb_ali_pay);
        assertTrue(ali.isChecked()); // the ticked box stands out from the unticked one
        assertTrue(ColorUtils.calculateContrast(boxColour(ali), boxColour(content.findViewById(com.tormetra.baselib.R.id.cb_wx_pay))) >= 3);
        View first = Finger.row(goods, 0), second = Finger.row(goods, 1); // the packages' words keep 8 dp apart, whatever the font
        assertTrue(second.getLeft() + second.getPaddingLeft() - first.getRight() + first.getPaddingRight()
                >= 8 * content.getResources().getDisplayMetrics().density);
        View row = Finger.row(goods, 1);
        Eyes.read(row.findViewById(R.id.tv_points));
        Finger.tap(row); // the user taps the second package's row
        Eyes.read(content.findViewById(R.id.btn_pay));
        Finger.tap(content.findViewById(R.id.btn_pay));
        StandInRule.await("the order", () -> ShadowToast.showedToast("支付未完成"));
        State.Order order = STAND_IN.state().orders.values().iterator().next();
        assertEquals("POINTS0001", order.user);
        assertEquals("302", order.fields.get("goodsgroupId"));
        assertEquals(0, STAND_IN.appUser().points);
        Finger.tap(content.findViewById(R.id.write_close_icon));
        assertTrue(!content.isAttachedToWindow()); // the close closes the popup
    }

    private static int boxColour(CheckBox box) {
        return ((GradientDrawable) box.getButtonDrawable().getCurrent()).getColor().getDefaultColor();
    }
}
