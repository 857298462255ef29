package com.tormetra.deepvideoAIgenerator.ui.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.manage.PicPromptManager;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationPicSingActivityTest;
import com.tormetra.deepvideoAIgenerator.ui.AiScriptAnswerActivity;
import com.tormetra.deepvideoAIgenerator.ui.ArithmeticActivity;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaPlayActivity;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.QuateTorHistoryPagerActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import server.StandInRule;
import server.State;

import user.Eyes;
import user.Finger;

/**
 * One-click video: the user's own script, or the AI's script of the user's idea, goes through the script page (recommended sound and voice)
 * to a task that the schedule page polls until its video is made; the story summary is checked before
 * anything is sent, and a thesis request is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MivoViaFragmentTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @After
    public void forgetUser() {
        UserManage.userBean = null;
    }

    @Test
    public void storyAskingForAThesisIsRefused() {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        ArithmeticActivity host = Robolectric.buildActivity(ArithmeticActivity.class).setup().get();
        MivoViaFragment page = new MivoViaFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        Finger.type(page.binding.editText, "请帮我写一篇毕业论文");
        Finger.tap(page.binding.titleText);

        assertTrue(ShadowToast.showedToast("故事概要中不能包含“论文”"));
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void ownScriptBecomesAVideoOnTheSchedulePage() throws Exception {
        MainActivity main = oneClickTabOfAPaidUser(STAND_IN);
        MivoViaFragment page = (MivoViaFragment) main.findVisibleFragment();

        // the user's own script: several sentences, over the 200 characters a video needs
        StringBuilder script = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            script.append("第").append(i).append("天，小兔子在森林里找到了一颗闪闪发光的蘑菇，它把蘑菇带回家分给朋友们。");
        }
        Finger.type(page.binding.editText, script);
        Finger.tap(page.binding.subtitleText);
        Intent answerIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(AiScriptAnswerActivity.class.getName(), answerIntent.getComponent().getClassName());
        // the tab's box is emptied as the script leaves it; 自定义剧本 still shows on the tab
        Finger.reach(page.binding.subtitleText);
        AiScriptAnswerActivity answer = Robolectric.buildActivity(AiScriptAnswerActivity.class, answerIntent).setup().get();
        // the user empties the script before it shows as the answer: 生成视频 asks for one, and the box takes it again
        Finger.type(answer.binding.promptInput, "");
        StandInRule.await("the answer shown", () -> answer.binding.scriptTipView.getVisibility() == View.GONE
                && !answer.binding.pointsView.isCalculating);
        Finger.tap(answer.binding.counterText);
        assertTrue(ShadowToast.showedToast("请输入剧本内容"));
        Finger.type(answer.binding.promptInput, script);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the page counts its points a second after the typing
        STAND_IN.awaitQuiet("the points of the script typed again");
        StandInRule.await("the recommended sound and voice, and the points", () -> answer.bgmVoiceWidget.getBgmEntity() != null
                && answer.bgmVoiceWidget.getVoiceEntity() != null && !answer.binding.pointsView.isCalculating);

        MivoViaScheduleActivity schedule = videoOfTheScriptIsMade(answer, script.toString());

        // under the made video: 清除缓存 is another channel's; 保存到相册, 保存, 分享 and the script's line take a finger, and 查看脚本 opens the script
        assertFalse(schedule.binding.textFour.isShown());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        assertEquals("保存到相册", Eyes.read((TextView) schedule.binding.layoutTwo.getChildAt(0)));
        Finger.tap(schedule.binding.layoutTwo);
        // the page fetches the video, saves it and shows how to post it: the user cancels that
        StandInRule.await("the video saved to the album", () -> ShadowToast.showedToast("视频已保存至相册")
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        Finger.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cancel));
        int toasts = ShadowToast.shownToastCount();
        assertEquals("保存", Eyes.read(schedule.saveButton));
        Finger.tap(schedule.saveButton);
        StandInRule.await("the video saved again", () -> ShadowToast.shownToastCount() > toasts
                && "视频已保存至相册".equals(ShadowToast.getTextOfLatestToast()));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the pages started before
        }
        assertEquals("分享", Eyes.read(schedule.shareButton));
        Finger.tap(schedule.shareButton);
        StandInRule.await("the video handed to another app", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && Intent.ACTION_CHOOSER.equals(next.getAction());
        });
        Intent shared = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", shared.getType());
        // the script's line opens the whole script: the user reads it, likes it and closes it
        Finger.tap(schedule.binding.layoutSeven);
        assertTrue(schedule.scriptPopup.isShowing());
        assertEquals(script.toString(), Eyes.read(schedule.scriptPopup.titleText));
        AiInspirationPicSingActivityTest.fingerSizedApart(schedule.scriptPopup.likeWidget.dislikeButton, schedule.scriptPopup.likeWidget.likeButton);
        Finger.tap(schedule.scriptPopup.likeWidget.likeButton);
        StandInRule.await("the like", () -> Integer.valueOf(1).equals(STAND_IN.state().likes.get(schedule.taskId + "/2")));
        Finger.tap(schedule.scriptPopup.closeButton);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(schedule.scriptPopup.isShowing());
        assertEquals("查看脚本", Eyes.read(schedule.scriptAnswerButton));
        Finger.tap(schedule.scriptAnswerButton);
        Intent history = shadowOf(schedule).getNextStartedActivity();
        while (history != null && !AiScriptAnswerActivity.class.getName().equals(history.getComponent().getClassName())) {
            history = shadowOf(schedule).getNextStartedActivity();
        }
        assertNotNull(history);
        assertEquals(schedule.taskId, history.getStringExtra("taskID"));
    }

    @Test
    public void aiScriptOfTheIdeaBecomesAVideo() throws Exception {
        MainActivity main = oneClickTabOfAPaidUser(STAND_IN);
        MivoViaFragment page = (MivoViaFragment) main.findVisibleFragment();

        Finger.type(page.binding.editText, "小兔子在森林里找到一颗会发光的蘑菇，把它带回家，和朋友们一起度过了一个温暖的冬天");
        assertEquals("用此灵感生成AI剧本", Eyes.read(page.binding.titleText));
        Finger.tap(page.binding.titleText);
        ActivityController<AiScriptAnswerActivity> opening = Robolectric.buildActivity(AiScriptAnswerActivity.class,
                StandInRule.started(AiScriptAnswerActivity.class));
        // the page asks for the script as it is created and takes the streamed answer once it resumes; the stand-in
        // answers at once, before a loaded test machine has resumed the page, so the page takes the answer from the start
        PicPromptManager.getInstance().dataView = opening.get();
        AiScriptAnswerActivity answer = opening.setup().get();
        StandInRule.await("the AI script printed", () -> answer.getScriptText().contains("蘑菇")
                && !answer.scriptInput.isPrintRunning(), 1000);
        // once printed, the page picks the script's sound and voice and counts its points
        StandInRule.await("the recommended voice and the points", () -> answer.bgmVoiceWidget.getVoiceEntity() != null
                && !answer.binding.pointsView.isCalculating);
        assertTrue(STAND_IN.state().log().stream().anyMatch(line -> line.endsWith("/papp/ai_video/query_recommend_audio")));
        assertEquals(answer.bgmVoiceWidget.getVoiceEntity().description, Eyes.read(answer.bgmVoiceWidget.descriptionText));
        MivoViaScheduleActivity schedule = videoOfTheScriptIsMade(answer, answer.getScriptText());
        State.Task task = STAND_IN.state().tasks("ai_video", STAND_IN.appUser().code).get(0);

        // the user watches it full screen, and the player's back returns to the schedule page
        Finger.tap(schedule.fullScreenButton);
        Intent fullScreen = StandInRule.started(MivoViaPlayActivity.class);
        assertEquals(task.id, fullScreen.getStringExtra("taskId"));
        MivoViaPlayActivity full = Robolectric.buildActivity(MivoViaPlayActivity.class, fullScreen).setup().get();
        ShadowVideoView fullPlayer = shadowOf(full.videoView);
        StandInRule.await("the made video full screen", () -> fullPlayer.getVideoURIString() != null || fullPlayer.getVideoPath() != null);
        playsTheVideo(STAND_IN, fullPlayer, (String) task.result.get("video"));
        Finger.tap(full.backButton);
        assertTrue(full.isFinishing());

        // back goes to the works page on 一键成片: the watched video's row shows like and dislike, and a guide frames them once
        Finger.tap(schedule.backButton);
        QuateTorHistoryPagerActivity works = Robolectric.buildActivity(QuateTorHistoryPagerActivity.class,
                StandInRule.started(QuateTorHistoryPagerActivity.class)).setup().get();
        MivoViaHistoryFragment list = (MivoViaHistoryFragment) works.pagerAdapter.getPageAt(works.pagerAdapter.indexOfTabId(HomeTab.AI_VIDEO.id));
        StandInRule.await("the made video in the works list", () -> list.adapter != null && list.adapter.items.size() == 1);
        StandInRule.await("the guide over the watched row", () -> list.guideView != null && list.guideView.attached);
        View bar = list.binding.rvList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_feedback_bottom);
        assertSame(bar.findViewById(R.id.view_title), list.guideView.targetView);
        assertSame(works.getWindow().getDecorView(), list.guideView.getParent());
        // a tap anywhere dismisses it for good
        Finger.tap(list.guideView);
        assertNull(list.guideView.getParent());
        assertTrue(ConfigPreferences.getPreferences().getBoolean("GUIDEVIDEOHISTORY", false));
        View row = Finger.row(list.binding.rvList, 0);
        View play = row.findViewById(R.id.fl_image);
        // from the lowest up: the row is taller than the list
        AiInspirationPicSingActivityTest.fingerSizedApart(row.findViewById(R.id.img_video_dislike), row.findViewById(R.id.img_video_like),
                row.findViewById(R.id.tv_reFabricate), row.findViewById(R.id.tv_success), row.findViewById(R.id.tv_editor),
                row.findViewById(R.id.tv_failure_description), row.findViewById(R.id.img_option), play);
        // its dislike asks why: the user picks two reasons, and 提交 sends them with the dislike
        Finger.tap(row.findViewById(R.id.img_video_dislike));
        View why = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView reasons = why.findViewById(R.id.rv_feedback_list);
        assertEquals("缺少关键画面", Eyes.read(Finger.row(reasons, 1).findViewById(R.id.tv_radio_text)));
        Finger.tap(Finger.row(reasons, 1).findViewById(R.id.tv_radio_text));
        assertEquals("画面质量差", Eyes.read(Finger.row(reasons, 3).findViewById(R.id.tv_radio_text)));
        Finger.tap(Finger.row(reasons, 3).findViewById(R.id.tv_radio_text));
        Finger.tap(why.findViewById(R.id.tv_submit));
        Map<String, String>[] dislike = new Map[1];
        StandInRule.await("the dislike", () -> {
            synchronized (STAND_IN.state().reports) {
                dislike[0] = STAND_IN.state().reports.stream().filter(r -> r.get("path").endsWith("/papp/ai_video/like_or_dislike")
                        && task.id.equals(r.get("taskId"))).findFirst().orElse(null);
            }
            return dislike[0] != null;
        });
        assertEquals("2", dislike[0].get("likeOrDislike"));
        assertEquals("缺少关键画面 画面质量差", dislike[0].get("feedbackInfo").trim());
        // and its 播放 still plays it again
        Finger.tap(play);
        Intent again = StandInRule.started(MivoViaScheduleActivity.class);
        assertEquals(task.id, again.getStringExtra("KEY_TASK_ID"));
        MivoViaScheduleActivity replay = Robolectric.buildActivity(MivoViaScheduleActivity.class, again).setup().get();
        StandInRule.await("the play control", () -> replay.playButton.isEnabled());
        Finger.tap(replay.playButton);
        ShadowVideoView player = shadowOf(replay.videoView.getVideoView());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        playsTheVideo(STAND_IN, player, (String) task.result.get("video"));
    }

    /** A new install of a paid user with 100 points, on the main page's one-click video tab. */
    public static MainActivity oneClickTabOfAPaidUser(StandInRule standIn) {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        standIn.payForAppUser(100);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandInRule.await("the paid user info", () -> UserManage.getUserPoints() == 100);
        Finger.tap(main.tabLayout.getTabAt(1).view);
        return main;
    }

    /** 生成视频 on the script page: the task carries the script and voice, and the schedule page plays its made video. */
    private static MivoViaScheduleActivity videoOfTheScriptIsMade(AiScriptAnswerActivity answer, String script) throws Exception {
        Finger.tap(answer.binding.counterText);
        StandInRule.await("the schedule page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent scheduleIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MivoViaScheduleActivity.class.getName(), scheduleIntent.getComponent().getClassName());
        State.Task task = STAND_IN.state().tasks("ai_video", STAND_IN.appUser().code).get(0);
        assertEquals(script, task.inputs.get("script"));
        assertEquals(String.valueOf(answer.bgmVoiceWidget.getVoiceEntity().id), task.inputs.get("timbreId"));

        MivoViaScheduleActivity schedule = Robolectric.buildActivity(MivoViaScheduleActivity.class, scheduleIntent).setup().get();
        StandInRule.await("the made video and its cover on the schedule page", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            TaskEntity made = UserManage.getTaskById(task.id);
            return made != null && made.taskStatus == 100 && "100.0%".equals(schedule.counterText.getText().toString())
                    && schedule.playButton.isEnabled() && schedule.videoView.getImgFirstFrame().getDrawable() != null;
        });
        assertEquals(task.result.get("video"), UserManage.getTaskById(task.id).videoUrl);
        // the made video shows with its cover, and the user plays it: the player has the made video
        Finger.reach(schedule.videoView.getImgFirstFrame());
        Finger.tap(schedule.playButton);
        assertTrue(schedule.isPlaying);
        ShadowVideoView player = shadowOf(schedule.videoView.getVideoView());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        playsTheVideo(STAND_IN, player, (String) task.result.get("video"));
        return schedule;
    }

    /** The player holds the server's video, from its address or from the copy the page downloaded. */
    public static void playsTheVideo(StandInRule standIn, ShadowVideoView player, String video) throws Exception {
        String played = player.getVideoPath() != null ? player.getVideoPath() : player.getVideoURIString();
        assertNotNull("the player was handed no video", played);
        assertArrayEquals(standIn.server().file(video),
                played.startsWith("http") ? standIn.server().file(played) : Files.readAllBytes(Paths.get(played)));
    }
}
