package com.tormetra.deepvideoAIgenerator.ui.boardchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import app.AppContextHolder;

import com.tormetra.baselib.entities.AiStoryBoardEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaScheduleActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Media;
import server.Reply;
import server.StandInRule;
import server.State;

import user.Finger;

/**
 * Storyboard edit, opened from a made video's schedule page: a frame drawn again takes its new
 * picture, and composing makes a new video of the frames as they now stand; compositing is refused
 * while a frame has failed, naming that frame.
 */
@RunWith(RobolectricTestRunner.class)
public class AiChangeBoardListActivityV2Test {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    /**
     * userBean is static, so without this the next test would start as this test's user.
     */
    @After
    public void forgetUser() {
        UserManage.userBean = null;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void compositeIsRefusedWhileAFrameHasFailed() throws Exception {
        // Clearing the holder and user, then rerunning the application's onCreate, gives a fresh
        // app start.
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        // frame 1 was drawn again; drawing frame 2 again failed
        State.Task made = madeVideo("小兔在森林里奔跑。它找到了一颗蘑菇。");
        List<Map<String, Object>> frames = (List<Map<String, Object>>) made.result.get("frames");
        frames.get(0).put("changed", true);
        // A board_modify task set to state 2 counts as failed; linking it to the second frame
        // (index 1) is why the refusal names 第2幕.
        State.Task failed = STAND_IN.state().addTask("board_modify", STAND_IN.appUser().code, new HashMap<>());
        failed.state = 2;
        frames.get(1).put("modifyTaskId", failed.id);

        // The page takes the task id from KEY_BUNDLE_DATA, checked against page.taskId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiChangeBoardListActivityV2.class)
                .putExtra("KEY_BUNDLE_DATA", made.id);
        AiChangeBoardListActivityV2 page = Robolectric.buildActivity(AiChangeBoardListActivityV2.class, intent).setup().get();
        assertEquals(made.id, page.taskId);
        // The two-sentence script gives two frames, so two rows means the storyboard has loaded.
        StandInRule.await("the storyboard", () -> page.boardAdapter.getItemCount() == 2);

        // subtitleText is the compose control; here it only shows the toast.
        Finger.tap(page.binding.subtitleText);
        assertTrue(ShadowToast.showedToast("第2幕图片生成失败，请重新生成"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void remadeFramePictureGoesIntoTheRecomposedVideo() throws Exception {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        // The user is given points first because the server charges points for the redraw and
        // composing.
        STAND_IN.payForAppUser(100); // the server takes points for the work
        State.Task made = madeVideo("小兔在森林里奔跑。它找到了一颗蘑菇。");

        // the made video's schedule page opens the storyboard
        Intent scheduleIntent = new Intent(RuntimeEnvironment.getApplication(), MivoViaScheduleActivity.class)
                .putExtra("KEY_TASK_ID", made.id);
        MivoViaScheduleActivity schedule = Robolectric.buildActivity(MivoViaScheduleActivity.class, scheduleIntent).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // started only when the manifest registers it
        // The schedule page starts the board page itself; its intent is taken from that activity's
        // shadow.
        Finger.tap(schedule.changeBoardButton);
        Intent boardIntent = shadowOf(schedule).getNextStartedActivity();
        AiChangeBoardListActivityV2 page = Robolectric.buildActivity(AiChangeBoardListActivityV2.class, boardIntent).setup().get();
        StandInRule.await("the storyboard", () -> page.boardAdapter.getItemCount() == 2);

        // frame 1 is drawn again
        Finger.tap(Finger.row(page.recyclerView, 0).findViewById(R.id.view_click_check));
        // Captured before the redraw so the wait can tell the new picture from the old one.
        String oldPicture = ((AiStoryBoardEntity) page.boardAdapter.items.get(0)).imgUrl;
        // hintText starts the redraw of the frame checked just before.
        Finger.tap(page.binding.hintText);
        StandInRule.await("the new picture of frame 1", () -> {
            // Idling the main looper on each poll lets the page's timed progress checks run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            AiStoryBoardEntity first = (AiStoryBoardEntity) page.boardAdapter.items.get(0);
            return first.getIsSuccess() && !oldPicture.equals(first.imgUrl);
        });
        String newPicture = ((AiStoryBoardEntity) page.boardAdapter.items.get(0)).imgUrl;

        // composing makes a new video of the frames as they now stand, and its schedule page opens
        Finger.tap(page.binding.subtitleText);
        // The schedule page may be started from the page or from the application context, so both
        // are peeked, and the one holding the intent is consumed.
        StandInRule.await("the new video's schedule page", () -> shadowOf(page).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).peekNextStartedActivity() != null ? shadowOf(page).getNextStartedActivity()
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MivoViaScheduleActivity.class.getName(), next.getComponent().getClassName());
        State.Task recomposed = STAND_IN.state().tasks.get(next.getStringExtra("KEY_TASK_ID"));
        assertEquals(newPicture, ((List<Map<String, Object>>) recomposed.result.get("frames")).get(0).get("imgUrl"));
        assertNull(STAND_IN.state().tasks.get(made.id)); // the old video was stopped
    }

    /** A video the user made earlier, its frames one a sentence of its script, as the stand-in keeps it. */
    private static State.Task madeVideo(String script) throws Exception {
        Map<String, String> inputs = new HashMap<>();
        inputs.put("script", script);
        // These ids are fixed inputs stored with the task; nothing below reads them.
        inputs.put("timbreId", "101");
        inputs.put("backgroundSoundId", "201");
        State.Task made = STAND_IN.state().addTask("ai_video", STAND_IN.appUser().code, inputs);
        List<Map<String, Object>> frames = new ArrayList<>();
        // String.split drops the trailing empty string, so "小兔在森林里奔跑。它找到了一颗蘑菇。" gives two
        // sentences and two frames.
        String[] sentences = script.split("。");
        for (int sort = 1; sort <= sentences.length; sort++) {
            frames.add(Reply.map("sort", sort, "id", sort, "description", sentences[sort - 1], "videoUrl", "", "modifyTaskId", "",
                    "modifyType", 1, "imgUrl", STAND_IN.server().putFile("made_" + sort + ".png", Media.picture(180, 320, null, sentences[sort - 1]))));
        }
        made.result.put("started", true);
        made.result.put("frames", frames);
        made.result.put("video", STAND_IN.server().putFile("made.mp4", Media.video(new ArrayList<>(), 1, 180, 320, script)));
        // Progress 100 with state 1 stores the task as a finished video, unlike the failed state 2
        // used for the redraw.
        made.progress = 100;
        made.state = 1;
        return made;
    }
}
