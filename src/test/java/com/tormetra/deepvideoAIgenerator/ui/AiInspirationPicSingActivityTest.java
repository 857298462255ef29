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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * An inspiration of the singing-photo kind opens its make page: making without a photo is refused, a
 * cropped photo from the picker is shown, and a free user who makes it is sent to the pay page.
 */
@RunWith(RobolectricTestRunner.class)
public class AiInspirationPicSingActivityTest {

    @Test
    public void photoRequiredPickedPhotoShownAndFreeUserGoesToPay() throws Exception {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        ArithmeticActivity caller = Robolectric.buildActivity(ArithmeticActivity.class).setup().get();
        InspirationListDTO inspiration = new InspirationListDTO();
        inspiration.id = 9;
        inspiration.funName = "照片唱歌";
        inspiration.coverVideo = "https://media.example/sing.jpg";
        ((IApplication) RuntimeEnvironment.getApplication()).openInspiration(inspiration);
        Intent open = shadowOf(caller).getNextStartedActivity();
        assertEquals(AiInspirationPicSingActivity.class.getName(), open.getComponent().getClassName());

        AiInspirationPicSingActivity make = Robolectric.buildActivity(AiInspirationPicSingActivity.class, open).setup().get();
        idle(1);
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
