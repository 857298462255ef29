package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.AppContextHolder;

import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;
import com.tormetra.deepvideoAIgenerator.IApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * An image-to-video inspiration opens the banner make page: making without a picture is refused, a
 * picked local picture takes the slot, and a free user who makes it is sent to the pay page.
 */
@RunWith(RobolectricTestRunner.class)
public class AiInspirationBannerVideoV2ActivityTest {

    @Test
    public void pictureRequiredPickedPictureShownAndFreeUserGoesToPay() {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        ArithmeticActivity caller = Robolectric.buildActivity(ArithmeticActivity.class).setup().get();
        InspirationListDTO inspiration = new InspirationListDTO();
        inspiration.id = 11;
        inspiration.funName = "图生视频";
        inspiration.coverVideo = "https://media.example/move.jpg";
        ((IApplication) RuntimeEnvironment.getApplication()).openInspiration(inspiration);
        Intent open = shadowOf(caller).getNextStartedActivity();
        assertEquals(AiInspirationBannerVideoV2Activity.class.getName(), open.getComponent().getClassName());

        AiInspirationBannerVideoV2Activity make = Robolectric.buildActivity(AiInspirationBannerVideoV2Activity.class, open).setup().get();
        idle(1);
        make.binding.viewSeven.performClick();
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        LocalPictureVideoResult picked = new LocalPictureVideoResult();
        picked.filePath = "/sdcard/DCIM/me.jpg";
        make.onVideoSelected(picked, "图生视频");
        idle(1);
        assertEquals("/sdcard/DCIM/me.jpg", make.singleImagePath);
        assertEquals(View.VISIBLE, make.binding.layoutFour.getVisibility());
        assertEquals(View.GONE, make.binding.layoutNine.getVisibility());

        make.binding.viewSeven.performClick();
        Intent next = shadowOf(make).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(VipPayV2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(9, next.getIntExtra("KEY_PAGE_FROM", 0));
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
