package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.fragments.MivoViaFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.MivoViaFragmentTest;
import com.tormetra.deepvideoAIgenerator.ui.fragments.VideoListFragment;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorConvertProgressBar;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorMixVideoStyleWidget;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import server.StandInRule;
import server.State;

import user.Eyes;
import user.Finger;

/**
 * Mix video (montage): a script made in the montage mode, with a style and sub-style the user chose, becomes a montage task, which the navigator
 * sends to this schedule page and which is polled until its video is made; the page records the
 * task as a mix-video task, so the navigator sends that task back to this page; back goes to the
 * works history on the mix-video tab.
 */
@RunWith(RobolectricTestRunner.class)
public class AiMixVideoScheduleActivityTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @After
    public void closeDatabase() {
        DaoMigrationHelper.daoSession = null;
        UserManage.userBean = null;
    }

    @Test
    public void mixTaskIsRecordedAndRoutedBackHere() {
        AppContextHolder.instance = null;
        DaoMigrationHelper.daoSession = null;
        RuntimeEnvironment.getApplication().onCreate();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiMixVideoScheduleActivity.class)
                .putExtra("KEY_TASK_ID", "mix-1");
        AiMixVideoScheduleActivity page = Robolectric.buildActivity(AiMixVideoScheduleActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertNotNull(UserManage.getTaskById("mix-1"));
        assertTrue(UserManage.getTaskById("mix-1").isMixVideoStyle);

        AppNavigator.getInstance().openVideoSchedule("mix-1");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AiMixVideoScheduleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("mix-1", next.getStringExtra("KEY_TASK_ID"));

        page.getOnBackPressedDispatcher().onBackPressed();
        Intent history = shadowOf(page).getNextStartedActivity();
        assertNotNull(history);
        assertEquals(QuateTorHistoryPagerActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(HomeTab.AI_MIX_VIDEO.id, history.getIntExtra("KEY_PAGE_FROM", -1));
        assertTrue(page.isFinishing());
    }

    /** The made montage's works row: its controls take a finger; 查看 opens the montage's result page, whose cover plays its video. */
    private static void madeMontageOpensFromItsWorksRow(VideoListFragment list, State.Task task) throws Exception {
        View row = Finger.row(list.binding.rvList, 0);
        // from the lowest up: the row is taller than the list, and all five show once 保存 does
        AiInspirationPicSingActivityTest.fingerSizedApart(row.findViewById(R.id.tv_save_1), row.findViewById(R.id.tv_check_video),
                row.findViewById(R.id.tv_share), row.findViewById(R.id.img_history_more), row.findViewById(R.id.cover_manage));
        // a made montage offers no 重试 (it would remake it), and the page no 清除缓存 (the moying channel's)
        assertFalse(row.findViewById(R.id.tv_retry).isShown() || list.binding.tvLargeDesc.isShown());
        TextView open = row.findViewById(R.id.tv_check_video);
        assertEquals("查看", Eyes.read(open));
        Finger.tap(open);
        Intent resultIntent = StandInRule.started(MivoViaMakeResultActivity.class);
        assertEquals(task.id, resultIntent.getStringExtra("taskID"));
        MivoViaMakeResultActivity result = Robolectric.buildActivity(MivoViaMakeResultActivity.class, resultIntent).setup().get();
        StandInRule.await("the montage on its result page", () -> result.binding.resultView.isShown());
        Thread.sleep(ClickUtils.DEFAULT_INTERVAL);
        Finger.tap(result.binding.coverImage);
        Intent playIntent = StandInRule.started(MivoViaPlayActivity.class);
        assertEquals(task.id, playIntent.getStringExtra("taskId"));
        MivoViaPlayActivity player = Robolectric.buildActivity(MivoViaPlayActivity.class, playIntent).setup().get();
        ShadowVideoView video = shadowOf(player.videoView);
        StandInRule.await("the montage's video in the player", () -> video.getVideoURIString() != null || video.getVideoPath() != null);
        MivoViaFragmentTest.playsTheVideo(STAND_IN, video, (String) task.result.get("video"));
    }

    @Test
    public void scriptInMixModeBecomesAMontageOnItsSchedulePage() throws Exception {
        DaoMigrationHelper.daoSession = null;
        MainActivity main = MivoViaFragmentTest.oneClickTabOfAPaidUser(STAND_IN);
        MivoViaFragment page = (MivoViaFragment) main.findVisibleFragment();
        StringBuilder script = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            script.append("第").append(i).append("站，列车穿过雪山与草原，窗外的风景一帧一帧地向后退去。");
        }
        Finger.type(page.binding.editText, script);
        Finger.tap(page.binding.subtitleText);
        AiScriptAnswerActivity answer = Robolectric.buildActivity(AiScriptAnswerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        StandInRule.await("the sound, voice and montage styles", () -> answer.bgmVoiceWidget.getBgmEntity() != null
                && answer.binding.mixVideoStyleSelector.selectedTab != null);
        // the page's pictures (styles, tags) load as it opens; the user chooses once it has settled
        STAND_IN.awaitQuiet("the script page");

        // the montage mode with its second style (城市)
        Finger.tap(answer.binding.labelSix);
        Finger.tap(answer.binding.mixVideoStyleSelector.tabLayout.getTabAt(1).view);
        chosenStyleStandsOut(answer.binding.mixVideoStyleSelector.tabLayout, 1, "城市");
        // and its second sub-tag (夜景): the user looks at its material, closes the preview and chooses it
        QuateTorMixVideoStyleWidget styles = answer.binding.mixVideoStyleSelector;
        TextView material = Finger.row(styles.recyclerView, 1).findViewById(R.id.materialTV);
        assertEquals("素材", Eyes.read(material));
        Finger.tap(material);
        assertTrue(styles.videoPreviewPopup.isShowing());
        Finger.tap(styles.videoPreviewPopup.closeView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View night = Finger.row(styles.recyclerView, 1);
        TextView choose = night.findViewById(R.id.container);
        assertEquals("选择", Eyes.read(choose));
        AiInspirationPicSingActivityTest.fingerSizedApart(choose, night.findViewById(R.id.materialTV));
        Finger.tap(choose);
        StandInRule.await("the points", () -> !answer.binding.pointsView.isCalculating);
        // a user's next tap comes later than the page's half-second guard against a double tap (the wall clock's)
        Thread.sleep(ClickUtils.DEFAULT_INTERVAL);
        Finger.tap(answer.binding.counterText);
        StandInRule.await("the montage task", () -> !STAND_IN.state().tasks("montage", STAND_IN.appUser().code).isEmpty());
        State.Task task = STAND_IN.state().tasks("montage", STAND_IN.appUser().code).get(0);
        assertEquals(script.toString(), task.inputs.get("text"));
        assertEquals("城市", task.inputs.get("tag1"));
        assertEquals("夜景", task.inputs.get("tag2"));

        // the works page opens on the mix tab: the montage shows as being made at its top, then as made in the list
        QuateTorHistoryPagerActivity works = Robolectric.buildActivity(QuateTorHistoryPagerActivity.class,
                StandInRule.started(QuateTorHistoryPagerActivity.class)).setup().get();
        VideoListFragment list = (VideoListFragment) works.pagerAdapter.getPageAt(works.pagerAdapter.indexOfTabId(HomeTab.AI_MIX_VIDEO.id));
        StandInRule.await("the montage being made", () -> list.binding.tvLargeFooter.isShown()
                && script.substring(0, 36).equals(list.binding.tvLargeFooter.getText().toString()));
        Finger.reach(list.binding.tvLargeFooter);
        StandInRule.await("the montage made", () -> !list.binding.tvLargeFooter.isShown() && list.videoAdapter.items.size() == 1);
        // the row's cover and the list's next page come a moment later and move the row's parts; the user looks once they have come
        STAND_IN.awaitQuiet("the works list");
        QuateTorConvertProgressBar made = Finger.row(list.binding.rvList, 0).findViewById(R.id.ai_box_progress_bar);
        assertEquals("转换完成", Eyes.read(made.tagText));
        // stored as a montage whose frames are finished (no frame still to come in its progress popup)
        assertEquals("2", UserManage.getTaskById(task.id).isOver);
        madeMontageOpensFromItsWorksRow(list, task);

        // the navigator sends the mix task to its schedule page, which polls it until its video is made
        StandInRule.await("the local mix task", () -> UserManage.getTaskById(task.id) != null);
        AppNavigator.getInstance().openVideoSchedule(task.id);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && !AiMixVideoScheduleActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(intent);
        AiMixVideoScheduleActivity schedule = Robolectric.buildActivity(AiMixVideoScheduleActivity.class, intent).setup().get();
        StandInRule.await("the montage video", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return task.result.get("video") != null && task.result.get("video").equals(UserManage.getTaskById(task.id).videoUrl);
        });
        // the page's video and its play control show on the screen
        Finger.reach(schedule.videoView);
        Finger.reach(schedule.playButton);
    }

    /**
     * The chosen style tab's words read, and its fill stands out from each other tab's. Eyes
     * sees a background's own colour, not the tint the tabs are coloured with, so the fills are compared here.
     */
    private static void chosenStyleStandsOut(TabLayout tabs, int chosen, String word) {
        TextView picked = tabs.getTabAt(chosen).view.findViewById(R.id.mix_category_tv);
        assertEquals(word, Eyes.read(picked));
        assertTrue("the chosen tab's words on its fill", ColorUtils.calculateContrast(picked.getCurrentTextColor(), fill(picked)) >= 3);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView other = tabs.getTabAt(i).view.findViewById(R.id.mix_category_tv);
            if (i != chosen) {
                Eyes.read(other);
                assertTrue("the chosen tab's fill beside tab " + i + "'s", ColorUtils.calculateContrast(fill(picked), fill(other)) >= 3);
            }
        }
    }

    /** The colour behind a tab's words: its background as its tint colours it, over the page (a tint alone paints nothing). */
    private static int fill(TextView tab) {
        int page = ((ColorDrawable) tab.getRootView().getBackground()).getColor();
        if (tab.getBackground() == null) {
            return page;
        }
        ColorStateList tint = tab.getBackgroundTintList();
        int own = tint != null ? tint.getDefaultColor() : ((ColorDrawable) tab.getBackground()).getColor();
        return ColorUtils.compositeColors(own, page);
    }
}
