package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FuncAccessGate;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * VIP purchase: the paywall stops a free user whose free uses are gone and opens the pay page; the page shows its
 * feature tabs and, while no goods could be loaded, offers nothing to pay for and its back arrow closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class VipPayV2ActivityTest {

    @Test
    public void paywallOpensPayPageWhichCannotPayWithoutGoods() throws Exception {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        Robolectric.buildActivity(ArithmeticActivity.class).setup(); // the screen the user is on

        assertTrue(FuncAccessGate.checkFuncUsable(HomeTab.AI_PIC_DANCE.id));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VipPayV2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(HomeTab.AI_PIC_DANCE.id, next.getIntExtra("KEY_PAGE_FROM", 0));

        VipPayV2Activity pay = Robolectric.buildActivity(VipPayV2Activity.class, next).setup().get();
        assertEquals(pay.videoEntities.size(), pay.tabAdapter.getDataList().size());
        assertFalse(pay.payButton.isEnabled());
        for (int i = 0; i < 100 && pay.loadingView.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(pay.loadingView.isShowing());
        assertFalse(pay.payButton.isEnabled());

        pay.backButton.performClick(); // nothing to offer on the way out: the page closes
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertFalse(UserManage.isVip());
    }
}
