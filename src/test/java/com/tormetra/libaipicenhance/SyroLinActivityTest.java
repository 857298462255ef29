package com.tormetra.libaipicenhance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.deepvideoAIgenerator.ui.VipPayV2Activity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import syrolin.SyroLinFragment;

/**
 * 图像增强: the upload area opens the picture picker for the free try; once the free try is used,
 * an unpaid user is sent to the pay page instead.
 */
@RunWith(RobolectricTestRunner.class)
public class SyroLinActivityTest {

    @Test
    public void uploadOpensPickerThenPayPageAfterFreeTry() {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        SyroLinActivity page = Robolectric.buildActivity(SyroLinActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SyroLinFragment fragment = (SyroLinFragment) page.getSupportFragmentManager().findFragmentById(page.container.getId());
        assertNotNull(fragment);

        fragment.uploadView.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SelectPictureActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(HomeTab.AI_PIC_ENHANCE.id, next.getIntExtra("fun_key", 0));

        UserManage.getUserBean().funcUseCountMap.put(String.valueOf(HomeTab.AI_PIC_ENHANCE.id), 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        fragment.uploadView.performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(VipPayV2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(HomeTab.AI_PIC_ENHANCE.id, next.getIntExtra("KEY_PAGE_FROM", 0));
    }
}
