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

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import server.StandInRule;

/**
 * An image-to-video inspiration opens the banner make page with the stand-in's gameplay (its words):
 * making without a picture is refused, a picked local picture takes the slot, and a free user who
 * makes it is sent to the pay page. (The video itself is made by the video family's paths.)
 */
@RunWith(RobolectricTestRunner.class)
public class AiInspirationBannerVideoV2ActivityTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @Test
    public void pictureRequiredPickedPictureShownAndFreeUserGoesToPay() {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        ArithmeticActivity caller = Robolectric.buildActivity(ArithmeticActivity.class).setup().get();
        InspirationListDTO inspiration = new InspirationListDTO();
        inspiration.id = 102;
        inspiration.funName = "单图生成";
        inspiration.coverVideo = STAND_IN.server().address() + "/files/gameplay_102.mp4";
        // Robolectric's player must know the demo video (it never gets it ready here)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(inspiration.coverVideo), new ShadowMediaPlayer.MediaInfo(1000, -1));
        ((IApplication) RuntimeEnvironment.getApplication()).openInspiration(inspiration);
        Intent open = shadowOf(caller).getNextStartedActivity();
        assertEquals(AiInspirationBannerVideoV2Activity.class.getName(), open.getComponent().getClassName());

        AiInspirationBannerVideoV2Activity make = Robolectric.buildActivity(AiInspirationBannerVideoV2Activity.class, open).setup().get();
        StandInRule.await("gameplay", () -> make.gamePlayDetail != null);
        assertEquals("人物微笑并缓缓转头", make.gamePlayDetail.prompts);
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
