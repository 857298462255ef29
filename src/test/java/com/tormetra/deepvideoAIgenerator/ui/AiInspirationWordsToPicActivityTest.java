package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.AppContextHolder;

import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.IApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An inspiration of the words-to-picture kind opens its make page; a free user whose free drawings
 * are used up who taps "make the same" is sent to the pay page.
 */
@RunWith(RobolectricTestRunner.class)
public class AiInspirationWordsToPicActivityTest {

    @Test
    public void wordsToPicInspirationOpensAndSpentFreeUserGoesToPay() {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        ArithmeticActivity caller = Robolectric.buildActivity(ArithmeticActivity.class).setup().get();
        InspirationListDTO inspiration = new InspirationListDTO();
        inspiration.id = 7;
        inspiration.funName = "文生图";
        inspiration.coverVideo = "https://media.example/cat.jpg";
        ((IApplication) RuntimeEnvironment.getApplication()).openInspiration(inspiration);
        Intent open = shadowOf(caller).getNextStartedActivity();
        assertEquals(AiInspirationWordsToPicActivity.class.getName(), open.getComponent().getClassName());

        AiInspirationWordsToPicActivity make = Robolectric.buildActivity(AiInspirationWordsToPicActivity.class, open).setup().get();
        idle(1);
        assertEquals(7, make.demoBean.gameplayId);

        // a user who may make the same, with the ten free drawings used and no points
        UserManage.getUserBean().userSameNum = 1;
        UserManage.getUserBean().funcUseCountMap.put("4", 10);
        make.binding.overlayView.performClick();
        Intent next = shadowOf(make).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(VipPayV2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("KEY_PAGE_FROM", 0));
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
