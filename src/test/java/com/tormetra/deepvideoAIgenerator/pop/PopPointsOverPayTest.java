package com.tormetra.deepvideoAIgenerator.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.ArithmeticActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Points top-up: the paywall offers a VIP without points the top-up popup instead of the VIP page; when its goods
 * cannot be loaded the user is told, and the close button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PopPointsOverPayTest {

    @Test
    public void vipWithoutPointsGetsTopUpPopup() throws Exception {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        ConfigPreferences.getPreferences().edit().putInt("user_vip", 1).commit(); // a VIP (the top-up is the VIP's path) ...
        UserManage.getUserBean().userPoints = 0; // ... whose points are used up
        ArithmeticActivity screen = Robolectric.buildActivity(ArithmeticActivity.class).setup().get();

        assertTrue(FuncAccessGate.checkFuncUsable(HomeTab.AI_PIC_DANCE.id));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity()); // not the VIP pay page
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(popup.getContentView().findViewById(R.id.btn_pay) != null);

        for (int i = 0; i < 100 && !ShadowToast.showedToast("商品请求失败，请稍后重试"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(ShadowToast.showedToast("商品请求失败，请稍后重试"));
        popup.getContentView().findViewById(R.id.write_close_icon).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(popup.isShowing());
        assertEquals(0, UserManage.getUserPoints());
    }
}
