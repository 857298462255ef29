package com.tormetra.deepvideoAIgenerator.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.AppContextHolder;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.ui.ArithmeticActivity;
import com.tormetra.deepvideoAIgenerator.ui.VipPayV2Activity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The AI drawing tab: drawing without a description is refused, and a free user whose free drawings
 * are used up is sent to the pay page.
 */
@RunWith(RobolectricTestRunner.class)
public class AiDrawingFragmentTest {

    @Test
    public void emptyDescriptionRefusedAndSpentFreeUserGoesToPay() {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        ArithmeticActivity host = Robolectric.buildActivity(ArithmeticActivity.class).setup().get();
        AiDrawingFragment tab = new AiDrawingFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        idle(1);

        tab.binding.actionRow.performClick();
        assertEquals("请输入您想要的画面描述", ShadowToast.getTextOfLatestToast());

        // the ten free drawings of a user who has not paid are used up
        UserManage.getUserBean().funcUseCountMap.put("4", 10);
        tab.binding.inputField.setText("a cat on the moon");
        idle(2);
        tab.binding.actionRow.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(VipPayV2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("KEY_PAGE_FROM", 0));
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
