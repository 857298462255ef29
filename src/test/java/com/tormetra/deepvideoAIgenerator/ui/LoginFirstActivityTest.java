package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tormetra.baselib.R;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.PopupUtils;

import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInRule;
import user.Eyes;
import user.Finger;

/**
 * J3, login: a logged-out user's tap on the personal centre's login text opens the login screen. Phone login asks
 * the stand-in for a code (it writes the code to its log, where a text message would go); a wrong code is refused
 * and the right one logs the user in. WeChat login asks for the agreement first, and once agreed it needs WeChat on
 * the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFirstActivityTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @Test
    public void phoneCodeLoginLogsTheUserIn() {
        LoginFirstActivity login = openLogin();
        Finger.tap(login.binding.title); // phone login
        View ways = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AiInspirationPicSingActivityTest.fingerSizedApart(ways.findViewById(com.tormetra.deepvideoAIgenerator.R.id.btn_phone_login),
                ways.findViewById(com.tormetra.deepvideoAIgenerator.R.id.tv_cancel));
        Finger.tap(ways.findViewById(com.tormetra.deepvideoAIgenerator.R.id.btn_phone_login));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity phone = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        Eyes.read(phone.getCodeView);
        Eyes.read(phone.loginView);
        // each box and control takes a finger, 8 dp from the one before
        AiInspirationPicSingActivityTest.fingerSizedApart(phone.phoneInput, phone.codeInput, phone.getCodeView,
                phone.loginView, phone.agreementCheck);

        Finger.type(phone.phoneInput, "13800001234");
        Finger.tap(phone.getCodeView);
        // the stand-in keeps the code, then writes the message: the user waits for the message
        StandInRule.await("the code's text message", () -> STAND_IN.state().log().stream().anyMatch(line -> line.startsWith("code for 13800001234: ")));
        String message = STAND_IN.state().log().stream().filter(line -> line.startsWith("code for 13800001234: "))
                .reduce((first, last) -> last).get();
        String code = message.substring(message.indexOf(": ") + 2);

        Finger.type(phone.codeInput, code.equals("000000") ? "111111" : "000000");
        Finger.tap(phone.agreementCheck);
        Finger.tap(phone.loginView);
        StandInRule.await("the refusal", () -> ShadowToast.showedToast("验证码错误"));
        assertFalse(UserManage.isUserStateNormal());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-tap guard
        Finger.type(phone.codeInput, code);
        Finger.tap(phone.loginView);
        StandInRule.await("the login", phone::isFinishing);
        assertTrue(UserManage.isUserStateNormal());
        assertEquals(0, UserManage.getUserBean().loginWay);
        assertEquals("13800001234", STAND_IN.appUser().phone);
    }

    @Test
    public void weChatLoginAsksForAgreementThenNeedsWeChat() {
        LoginFirstActivity login = openLogin();
        assertFalse(login.binding.checkBox.isChecked());
        // the install's code was never given out: its user-info request is refused and no user is made for it
        StandInRule.await("the user info", () -> STAND_IN.state().log().contains("POST /papp/getuserinfo"));
        assertFalse(STAND_IN.state().users.containsKey(UserManage.getUserCode()));

        AiInspirationPicSingActivityTest.fingerSizedApart(login.binding.title, login.binding.divider); // phone and WeChat login
        Finger.tap(login.binding.divider); // WeChat login, agreement not ticked
        PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(ask.isShowing());
        View agree = ask.getContentView().findViewById(R.id.tv_correct);
        Eyes.read(ask.getContentView().findViewById(R.id.tv_dialog_msg));
        AiInspirationPicSingActivityTest.fingerSizedApart(agree, ask.getContentView().findViewById(R.id.tv_cancel));
        Finger.tap(agree);

        assertTrue(login.binding.checkBox.isChecked());
        assertTrue(ShadowToast.showedToast("请安装微信"));

        // a member agreement: its opening phrase is set in bold before the agreement's link
        PopupUtils.showReminderDialog(login, "加入会员需要您详细阅读并同意《会员服务协议》", "同意", "不同意", true, null);
        TextView member = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_dialog_msg);
        assertEquals(1, ((Spanned) member.getText()).getSpans(0, 14, StyleSpan.class).length);
    }

    @Test
    public void tickedAgreementGoesStraightToWeChatAndCloseLeaves() {
        LoginFirstActivity login = openLogin();
        AiInspirationPicSingActivityTest.fingerSizedApart(login.binding.divider, login.binding.checkBox); // WeChat login, agreement
        Finger.tap(login.binding.checkBox);
        assertTrue(login.binding.checkBox.isChecked());
        Finger.tap(login.binding.divider); // no agreement ask: WeChat login at once
        PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(ask == null || !ask.isShowing());
        assertTrue(ShadowToast.showedToast("请安装微信"));

        AiInspirationPicSingActivityTest.fingerSizedApart(login.binding.icon, login.binding.title); // close, phone login
        Finger.tap(login.binding.icon);
        assertTrue(login.isFinishing());
    }

    /** A fresh start of the app, the personal centre and a tap on its login text. */
    private static LoginFirstActivity openLogin() {
        PersonalCenterActivity center = PersonalCenterRows.open();
        Finger.tap(center.actionText);
        Intent next = shadowOf(center).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginFirstActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginFirstActivity.class, next).setup().get();
    }
}
