package com.tormetra.baselib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tormetra.baselib.R;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationPicSingActivityTest;
import com.tormetra.deepvideoAIgenerator.ui.PersonalCenterActivity;
import com.tormetra.deepvideoAIgenerator.ui.PersonalCenterRows;

import app.AppContextHolder;

import java.util.Map;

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
 * Restoring VIP: a user logged in with the phone number of an account that holds a VIP sees "恢复VIP"; the server
 * offers the move, the phone step checks the number (a short one is refused) and the code sent to it, and the VIP
 * moves from the old account to this one. The transfer page asks for an order number and checks it with the server:
 * an unknown one costs a try, a paid one of an old phone moves its VIP here.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferVipActivityTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    private static View popupView(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : popup.getContentView().findViewById(id);
    }

    /** The stored user outlives the test in a static: the next test starts from the one its app loads. */
    @After
    public void forgetUser() {
        UserManage.userBean = null;
    }

    @Test
    public void restoreMovesTheVipOfTheSamePhoneNumber() {
        String phone = "13800001111";
        UserManage.userBean = null;
        UserManage.getUserBean().userCode = "OLDDEVICE01";
        State.User old = STAND_IN.payForAppUser(60); // bought on the old phone ...
        old.phone = phone; // ... by an account logged in with this number
        UserManage.getUserBean().userCode = "NEWDEVICE01";
        UserManage.saveUserBean();
        STAND_IN.appUser().phone = phone; // the same number logged in on this phone
        ConfigPreferences.setUserState(0);
        ConfigPreferences.setShowChangeVipDeviceDoor(1); // as the check after that login left it

        PersonalCenterActivity center = PersonalCenterRows.open();
        Finger.tap(PersonalCenterRows.row(center.funcContainer, "恢复VIP"));
        StandInRule.await("the restore offer", () -> popupView(R.id.tv_sm_detail) != null);
        AiInspirationPicSingActivityTest.fingerSizedApart(popupView(R.id.img_close), popupView(R.id.tv_sure_btn),
                popupView(R.id.tv_fou_btn));
        Eyes.read((TextView) popupView(R.id.tv_sure_btn));
        Finger.tap(popupView(R.id.tv_sure_btn));

        EditText number = (EditText) popupView(R.id.et_phone);
        AiInspirationPicSingActivityTest.fingerSizedApart(popupView(R.id.img_close), number, popupView(R.id.et_code), popupView(R.id.tv_get_code),
                popupView(R.id.tv_sure_btn), popupView(R.id.tv_fou_btn));
        Finger.type(number, "1380000");
        Eyes.read((TextView) popupView(R.id.tv_get_code));
        Finger.tap(popupView(R.id.tv_get_code));
        assertTrue(ShadowToast.showedToast("请输入正确的手机号"));
        Finger.type(number, phone);
        Finger.tap(popupView(R.id.tv_get_code));
        StandInRule.await("the code sent", () -> ShadowToast.showedToast("验证码已发送"));
        Finger.type((EditText) popupView(R.id.et_code), STAND_IN.state().phoneCodes.get(phone));
        Eyes.read((TextView) popupView(R.id.tv_sure_btn));
        Finger.tap(popupView(R.id.tv_sure_btn));

        StandInRule.await("the VIP moved here", UserManage::isVip);
        assertTrue(popupView(R.id.tv_current_phone) != null); // the success popup
        assertTrue(STAND_IN.appUser().vip);
        assertEquals(60, STAND_IN.appUser().points);
        assertFalse(old.vip);
    }

    @Test
    public void orderNumberIsCheckedWithTheServer() {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        UserManage.getUserBean().userCode = "ORDERCHECK1";
        // TransferVipActivity is started by no screen of this version (PersonalCenterNavClickListener(1) is built
        // nowhere): opened directly
        TransferVipActivity transfer = Robolectric.buildActivity(TransferVipActivity.class).setup().get();
        EditText number = (EditText) transfer.binding.inputField;
        AiInspirationPicSingActivityTest.fingerSizedApart(number, transfer.binding.clearIcon, transfer.binding.hintText,
                transfer.binding.underlineView); // the box, close, 确定, 如何找到订单号
        Eyes.read((TextView) transfer.binding.underlineView);
        Finger.tap(transfer.binding.underlineView);
        assertTrue(transfer.teachFindOrderPop.isShowing());
        Finger.tap(transfer.teachFindOrderPop.imgDismiss);
        StandInRule.await("the guide closed", () -> !transfer.teachFindOrderPop.isShowing());
        Finger.type(number, "   ");
        Finger.tap(transfer.binding.hintText);
        assertTrue(ShadowToast.showedToast("请输入订单号"));

        Finger.type(number, "ord-from-an-old-phone");
        Finger.tap(transfer.binding.hintText);
        StandInRule.await("the order checked", () -> popupView(R.id.tv_all_times) != null);
        // not found (no order of the stand-in is ever paid): the tries used and the stand-in's 3 in all are shown,
        // and the number cleared
        assertEquals("1", Eyes.read((TextView) popupView(R.id.tv_content2)));
        assertEquals("3", Eyes.read((TextView) popupView(R.id.tv_all_times)));
        assertEquals("", number.getText().toString());
        assertFalse(STAND_IN.appUser().vip);

        // the order of a VIP bought on an old phone: found, and its VIP and points move here
        State.User old = STAND_IN.state().user("OLDORDER01");
        old.vip = true;
        old.vipEnd = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        old.points = 50;
        State.Order bought = STAND_IN.state().addOrder(old.code, Map.of("goodsgroupId", "104", "price", "199.9"));
        bought.paid = true; // the payment went through on the old phone
        Finger.type(number, bought.id);
        Finger.tap(transfer.binding.hintText);
        StandInRule.await("the order found", () -> transfer.transferTimesTip != null && transfer.transferTimesTip.isShowing());
        AiInspirationPicSingActivityTest.fingerSizedApart(popupView(R.id.tv_cancel), transfer.transferTimesTip.sureText);
        Finger.tap(transfer.transferTimesTip.sureText);
        StandInRule.await("the VIP moved here", () -> STAND_IN.appUser().vip);
        assertEquals(50, STAND_IN.appUser().points);
        assertFalse(old.vip);
        Finger.tap(transfer.binding.clearIcon);
        assertTrue(transfer.isFinishing());
    }
}
