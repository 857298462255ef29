package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.AppContextHolder;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.ConfigPreferences;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Account centre: it shows the user ID masked and copies the whole ID from the avatar, and when the user info cannot
 * be fetched the header offers login.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

    @Test
    public void showsMaskedIdCopiesItAndOffersLoginWhenUserInfoFails() throws Exception {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        ConfigPreferences.getPreferences().edit().putString("user_code", "ABCD123456WXYZ").commit();
        ConfigPreferences.setUserState(0);
        Robolectric.buildActivity(ArithmeticActivity.class).setup(); // a screen in front, as the explore page is

        AppNavigator.getInstance().openPersonalCenter();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), next.getComponent().getClassName());
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class, next).setup().get();

        View idRow = PersonalCenterRows.row(center.funcContainer, "用户ID");
        assertTrue(PersonalCenterRows.row(center.funcContainer, "ABCD*********WXYZ") == idRow);
        center.avatarView.performClick();
        ClipboardManager clipboard = (ClipboardManager) center.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ABCD123456WXYZ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        for (int i = 0; i < 100 && !"立即登录".contentEquals(center.actionText.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("立即登录", center.actionText.getText().toString());
        assertEquals(-1, ConfigPreferences.getPreferences().getInt("user_state", 0));
    }
}
