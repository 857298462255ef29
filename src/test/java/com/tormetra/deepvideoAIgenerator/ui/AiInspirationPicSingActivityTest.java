package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import app.AppContextHolder;

import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;
import com.tormetra.deepvideoAIgenerator.IApplication;

import java.io.File;
import java.io.FileOutputStream;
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
 * An inspiration of the singing-photo kind opens its make page with the stand-in's gameplay (its
 * preset photos): making without a photo is refused, a cropped photo from the picker is shown, and a
 * free user who makes it is sent to the pay page. (The singing photo itself is made by the
 * singing-photo family's paths.)
 */
@RunWith(RobolectricTestRunner.class)
public class AiInspirationPicSingActivityTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @Test
    public void photoRequiredPickedPhotoShownAndFreeUserGoesToPay() throws Exception {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        ArithmeticActivity caller = Robolectric.buildActivity(ArithmeticActivity.class).setup().get();
        InspirationListDTO inspiration = new InspirationListDTO();
        inspiration.id = 106;
        inspiration.funName = "照片唱歌";
        inspiration.coverVideo = STAND_IN.server().address() + "/files/gameplay_106.mp4";
        // Robolectric's player must know the demo video (it never gets it ready here)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(inspiration.coverVideo), new ShadowMediaPlayer.MediaInfo(1000, -1));
        ((IApplication) RuntimeEnvironment.getApplication()).openInspiration(inspiration);
        Intent open = shadowOf(caller).getNextStartedActivity();
        assertEquals(AiInspirationPicSingActivity.class.getName(), open.getComponent().getClassName());

        AiInspirationPicSingActivity make = Robolectric.buildActivity(AiInspirationPicSingActivity.class, open).setup().get();
        StandInRule.await("gameplay", () -> make.gameplayDetail != null);
        assertEquals(1, make.gameplayDetail.styleId);
        assertNotNull(STAND_IN.server().file(make.gameplayDetail.preImgGroupList.get(0).preImgList.get(0)));
        make.binding.overlayView.performClick();
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        // the picker hands back a local photo after its crop
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalPictureVideoResult picked = new LocalPictureVideoResult();
        picked.filePath = photo.getPath();
        picked.setRestoreFilePath(photo.getPath());
        make.onVideoSelected(picked, "照片唱歌");
        idle(1);
        assertEquals(photo.getPath(), make.picturePath);
        assertEquals(View.VISIBLE, make.binding.bottomLayout.getVisibility());
        assertEquals(View.GONE, make.binding.topLayout.getVisibility());

        make.binding.overlayView.performClick();
        Intent next = shadowOf(make).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(VipPayV2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(16, next.getIntExtra("KEY_PAGE_FROM", 0));
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
