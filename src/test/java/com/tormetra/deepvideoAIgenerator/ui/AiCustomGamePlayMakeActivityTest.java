package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.AppContextHolder;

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
 * AI玩法: an inspiration entry named AI玩法 opens the custom gameplay page with its demo; when the
 * gameplay detail cannot be fetched, the make button tells the user to go back instead of starting.
 */
@RunWith(RobolectricTestRunner.class)
public class AiCustomGamePlayMakeActivityTest {

    @Test
    public void makeWithoutGameplayDetailAsksToGoBack() throws Exception {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        Robolectric.buildActivity(ArithmeticActivity.class).setup();
        InspirationListDTO entry = new InspirationListDTO();
        entry.id = 31;
        entry.funName = "AI玩法";
        entry.coverVideo = "https://cdn.example/demo.mp4";
        ((IApplication) RuntimeEnvironment.getApplication()).openInspiration(entry);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AiCustomGamePlayMakeActivity.class.getName(), next.getComponent().getClassName());

        AiCustomGamePlayMakeActivity page = Robolectric.buildActivity(AiCustomGamePlayMakeActivity.class, next).setup().get();
        assertEquals(31, page.inspirationDemo.gameplayId);
        for (int i = 0; i < 100 && !"".equals(page.viewModel.statusMessage.getValue()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("", page.viewModel.statusMessage.getValue());
        assertEquals(Boolean.FALSE, page.viewModel.loading.getValue());

        page.binding.dividerView.performClick();
        assertEquals("数据异常，请返回上一页", ShadowToast.getTextOfLatestToast());
    }
}
