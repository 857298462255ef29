package com.tormetra.libpicdance.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.AppContextHolder;

import com.tormetra.deepvideoAIgenerator.ui.ArithmeticActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Picture dance: the explore entry opens the make page, which asks for a picture before generating. */
@RunWith(RobolectricTestRunner.class)
public class AiZaltaRelMakeActivityTest {

    @Test
    public void generatingWithoutAPictureAsksForOne() {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        ArithmeticActivity caller = Robolectric.buildActivity(ArithmeticActivity.class).setup().get();
        AiZaltaRelMakeActivity.start();
        Intent open = shadowOf(caller).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(AiZaltaRelMakeActivity.class.getName(), open.getComponent().getClassName());

        AiZaltaRelMakeActivity page = Robolectric.buildActivity(AiZaltaRelMakeActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        page.disableClickView.performClick();
        assertTrue(ShadowToast.showedToast("请先上传图片"));
    }
}
