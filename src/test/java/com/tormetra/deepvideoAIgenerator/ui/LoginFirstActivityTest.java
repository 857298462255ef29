package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.tormetra.baselib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Login: a logged-out user's tap on the personal centre's login text opens the login screen; WeChat login asks for the
 * agreement first, and once agreed it needs WeChat on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFirstActivityTest {

    @Test
    public void weChatLoginAsksForAgreementThenNeedsWeChat() {
        PersonalCenterActivity center = PersonalCenterRows.open();
        center.actionText.performClick();
        Intent next = shadowOf(center).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginFirstActivity.class.getName(), next.getComponent().getClassName());
        LoginFirstActivity login = Robolectric.buildActivity(LoginFirstActivity.class, next).setup().get();
        assertFalse(login.binding.checkBox.isChecked());

        login.binding.divider.performClick(); // WeChat login, agreement not ticked
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(ask.isShowing());
        View agree = ask.getContentView().findViewById(R.id.tv_correct);
        agree.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(login.binding.checkBox.isChecked());
        assertTrue(ShadowToast.showedToast("请安装微信"));
    }
}
