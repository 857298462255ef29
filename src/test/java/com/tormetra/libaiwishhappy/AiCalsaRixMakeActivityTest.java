package com.tormetra.libaiwishhappy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.AppContextHolder;

import com.tormetra.deepvideoAIgenerator.ui.ArithmeticActivity;
import com.tormetra.libaiwishhappy.entities.AiCalsaRixVoiceEntity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * 祝福视频: the explore entry opens the wish page with its two input tabs; the manual tab refuses to
 * go on without a wish; the "record my voice" entry opens the sound-record page, whose record
 * button asks for the microphone first.
 */
@RunWith(RobolectricTestRunner.class)
public class AiCalsaRixMakeActivityTest {

    @Test
    public void manualTabNeedsWishAndRecorderAsksForMicrophone() {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        Robolectric.buildActivity(ArithmeticActivity.class).setup();
        AiCalsaRixMakeActivity.launchPage();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AiCalsaRixMakeActivity.class.getName(), next.getComponent().getClassName());
        AiCalsaRixMakeActivity page = Robolectric.buildActivity(AiCalsaRixMakeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("AI生成祝福语", page.tabLayout.tabItems.get(0).tvTabName.getText().toString());
        page.tabLayout.tabItems.get(1).rootView.performClick();
        assertEquals(1, page.currentTab);
        page.btnStart.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入祝福语", ShadowToast.getTextOfLatestToast());

        AiCalsaRixVoiceEntity addVoice = new AiCalsaRixVoiceEntity();
        addVoice.id = -1;
        page.onItemClick(null, new View(page), addVoice, 0);
        Intent record = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(record);
        assertEquals(SoundRecordActivity.class.getName(), record.getComponent().getClassName());

        SoundRecordActivity recorder = Robolectric.buildActivity(SoundRecordActivity.class, record).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        recorder.binding.layoutTwo.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(recorder).getLastRequestedPermission();
        assertNotNull(asked);
        assertEquals(1001, asked.requestCode);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
        assertTrue(recorder.permissionTipWindow.isShowing());
    }
}
