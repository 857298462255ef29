package com.tormetra.libaipicsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.ui.VipPayV2Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Singing photo: with a picture picked, an unpaid user's generate tap is stopped and sent to the pay page. */
@RunWith(RobolectricTestRunner.class)
public class CalnoVikMakeActivityTest {

    @Test
    public void unpaidGenerateOpensThePayPage() throws Exception {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // as IApplication.openMakerPage(AI_PIC_SING, picked picture) opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalnoVikMakeActivity.class)
                .putExtra("KEY_PICSELECT_DATA", picture.getAbsolutePath());
        CalnoVikMakeActivity page = Robolectric.buildActivity(CalnoVikMakeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(page.generateButton.isEnabled());

        page.generateButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(VipPayV2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(HomeTab.AI_PIC_SING.id, next.getIntExtra("KEY_PAGE_FROM", -1));
    }
}
