package com.tormetra.deepvideoAIgenerator.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.AppContextHolder;

import com.tormetra.baselib.entities.aiimgvideo.InspirationDemoBean;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListBean;
import com.tormetra.deepvideoAIgenerator.adapters.InspirationItemClickListener;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationWordsToPicActivity;
import com.tormetra.deepvideoAIgenerator.ui.ArithmeticActivity;
import com.tormetra.deepvideoAIgenerator.ui.InspirationPlayDemoActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The inspiration square tab: a list that cannot be loaded is reported, a tapped category opens its
 * demo page with the category's demos, and a tapped demo opens the make page of its function.
 */
@RunWith(RobolectricTestRunner.class)
public class InspirationFragmentTest {

    @Test
    public void failedListReportedCategoryOpensDemosAndDemoOpensItsMakePage() throws Exception {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        ArithmeticActivity host = Robolectric.buildActivity(ArithmeticActivity.class).setup().get();
        InspirationFragment tab = new InspirationFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        String failed = "\u6570\u636e\u6d88\u5931\u4e86\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d";
        for (int i = 0; i < 100 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            idle(200);
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());

        InspirationDemoBean demo = new InspirationDemoBean();
        demo.gameplayId = 7;
        demo.gameplayName = "cat poster";
        demo.funName = "文生图";
        demo.compressGameplayVideoUrl = "https://media.example/cat.jpg";
        InspirationListBean category = new InspirationListBean();
        category.firstLevelName = "hot";
        category.gameplayInfoInnerList = new ArrayList<>();
        category.gameplayInfoInnerList.add(demo);
        new InspirationItemClickListener(tab.listAdapter, category).onClick(null);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(InspirationPlayDemoActivity.class.getName(), open.getComponent().getClassName());

        InspirationPlayDemoActivity demos = Robolectric.buildActivity(InspirationPlayDemoActivity.class, open).setup().get();
        idle(500);
        assertEquals("hot", demos.binding.titleText.getText().toString());
        RecyclerView grid = (RecyclerView) demos.binding.secondInput;
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(0).performClick();
        Intent make = shadowOf(demos).getNextStartedActivity();
        assertNotNull(make);
        assertEquals(AiInspirationWordsToPicActivity.class.getName(), make.getComponent().getClassName());
        assertEquals(7, ((InspirationDemoBean) make.getSerializableExtra("message")).gameplayId);
    }

    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
