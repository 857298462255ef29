package com.tormetra.deepvideoAIgenerator.pop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Looper;
import android.view.View;

import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.ArithmeticActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import server.Media;
import server.StandInRule;
import user.Finger;

/**
 * The storyboard progress popup that a video's 查看进度 opens: a storyboard still to come shows a
 * spinning loading icon, and one spin runs for each such storyboard however often the popup opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PopWatchProgressWindowTest {

    @Test
    public void reopenedPopupSpinsTheWaitingStoryboardOnce() throws Exception {
        StandInRule.startProviders();
        ArithmeticActivity host = Robolectric.buildActivity(ArithmeticActivity.class).setup().get();
        File board = new File(host.getCacheDir(), "board_1.png");
        Files.write(board.toPath(), Media.picture(180, 320, null, "第一幕"));
        TaskEntity task = new TaskEntity();
        task.isOver = "1"; // the first storyboard is made, the next one is being made
        task.storyboardImgListResps = "[{\"imgUrl\":\"" + board.getPath() + "\"}]";
        PopWatchProgressWindow window = new PopWatchProgressWindow(host);
        assertEquals(1, opened(window, host.binding.icon, task)); // the one storyboard being made spins
        Finger.tap(window.closeButton);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, opened(window, host.binding.icon, task)); // opened again: still one spin, the earlier one stopped
    }

    /** Opens the popup as 查看进度 does, with the task's progress, and gives the spins of its loading icons. */
    private static int opened(PopWatchProgressWindow window, View anchor, TaskEntity task) throws Exception {
        window.showPopupWindow(anchor);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowChoreographer.setPaused(true); // frames come with the clock, as on a phone, rather than run each animation to its end at once
        window.refreshProgress(task);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(2, window.adapter.getItemCount());
        Finger.row(window.recyclerView, 1);
        return loadingSpins();
    }

    /** The running animations that turn a storyboard's loading icon, in the popup or out of it. */
    private static int loadingSpins() throws Exception {
        Object handler = ReflectionHelpers.callStaticMethod(Class.forName("android.animation.AnimationHandler"), "getInstance");
        int spins = 0;
        for (Object running : new ArrayList<>((List<?>) ReflectionHelpers.getField(handler, "mAnimationCallbacks"))) {
            List<Animator> parts = running instanceof AnimatorSet ? ((AnimatorSet) running).getChildAnimations() : new ArrayList<>();
            for (Animator part : parts) {
                if (((Animator) running).isRunning() && part instanceof ObjectAnimator && ((ObjectAnimator) part).getTarget() instanceof View
                        && ((View) ((ObjectAnimator) part).getTarget()).getId() == R.id.iv_loading) {
                    spins++;
                }
            }
        }
        return spins;
    }
}
