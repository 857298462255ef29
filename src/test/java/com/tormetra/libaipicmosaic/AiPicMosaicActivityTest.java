package com.tormetra.libaipicmosaic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.AppContextHolder;

import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.ui.SelectPictureActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 局部重绘: a picked picture is uploaded for audit behind a loading popup; a failed upload closes it and says so. */
@RunWith(RobolectricTestRunner.class)
public class AiPicMosaicActivityTest {

    @Test
    public void failedAuditUploadClosesLoadingAndTellsUser() throws Exception {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        AiPicMosaicActivity page = Robolectric.buildActivity(AiPicMosaicActivity.class).setup().get();
        page.clickUploadView.performClick();
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {1, 2, 3});
        }
        LocalPictureVideoResult picked = new LocalPictureVideoResult();
        picked.filePath = picture.getAbsolutePath();
        SelectPictureActivity.resultCallback.onVideoSelected(picked, "");
        assertNotNull(page.loadingPopView);

        String failed = "服务连接超时，请稍后重试";
        for (int i = 0; i < 100 && !ShadowToast.showedToast(failed); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(ShadowToast.showedToast(failed));
        assertFalse(page.loadingPopView.isShowing());
    }
}
