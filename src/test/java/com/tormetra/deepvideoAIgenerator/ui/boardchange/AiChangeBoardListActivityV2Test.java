package com.tormetra.deepvideoAIgenerator.ui.boardchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.AppContextHolder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.AiStoryBoardEntity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Storyboard edit: the task's frame list fills the board, and compositing is refused while a frame
 * has failed, naming that frame.
 */
@RunWith(RobolectricTestRunner.class)
public class AiChangeBoardListActivityV2Test {

    @Test
    public void compositeIsRefusedWhileAFrameHasFailed() {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiChangeBoardListActivityV2.class)
                .putExtra("KEY_BUNDLE_DATA", "task-1");
        AiChangeBoardListActivityV2 page = Robolectric.buildActivity(AiChangeBoardListActivityV2.class, intent).setup().get();
        assertEquals("task-1", page.taskId);

        // the storyboard list reply: frame 2 failed
        List<AiStoryBoardEntity> frames = new Gson().fromJson(
                "[{\"sort\":1,\"id\":1,\"isSuccess\":true,\"imgUrl\":\"https://cdn.example/1.jpg\",\"description\":\"one\"},"
                        + "{\"sort\":2,\"id\":2,\"isFailed\":true,\"description\":\"two\"}]",
                new TypeToken<List<AiStoryBoardEntity>>() { }.getType());
        page.onAiFrameListResult(1, frames, "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, page.boardAdapter.getItemCount());
        assertEquals("task-1", frames.get(1).videoTaskId);

        page.binding.subtitleText.performClick();
        assertTrue(ShadowToast.showedToast("第2幕图片生成失败，请重新生成"));
    }
}
