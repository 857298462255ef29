package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.entities.aihistory.AiHistoryItemEntity;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.libaihistory.ui.activitys.AiHistoryPlayActivity;
import com.tormetra.libaihistory.ui.fragments.AiHistoryFragment;
import com.tormetra.libaiwishhappy.AiCalsaRixMakeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 我的作品: opening the works of one function selects that function's tab, whose list request failing
 * offline is told to the user; a greeting-video work opens in the player, whose "make the same"
 * button goes to the greeting page with that work.
 */
@RunWith(RobolectricTestRunner.class)
public class QuateTorHistoryPagerActivityTest {

    @Test
    public void wishWorksTabOpensPlayerAndMakeSame() throws Exception {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        Robolectric.buildActivity(ArithmeticActivity.class).setup();
        AppNavigator.getInstance().openPageFrom(HomeTab.AI_WISH_HAPPY.id);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(QuateTorHistoryPagerActivity.class.getName(), next.getComponent().getClassName());

        QuateTorHistoryPagerActivity works = Robolectric.buildActivity(QuateTorHistoryPagerActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int index = works.pagerAdapter.indexOfTabId(HomeTab.AI_WISH_HAPPY.id);
        assertTrue(index > -1);
        assertEquals(index, works.tabLayout.getSelectedTabPosition());
        assertEquals(index, works.viewPager.getCurrentItem());
        AiHistoryFragment page = (AiHistoryFragment) works.pagerAdapter.getPageAt(index);
        assertEquals(HomeTab.AI_WISH_HAPPY.id, page.pageTabId);
        for (int i = 0; i < 100 && !Boolean.FALSE.equals(page.historyViewModel.loadingState.getValue()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(Boolean.FALSE, page.historyViewModel.loadingState.getValue());
        assertTrue(ShadowToast.showedToast("无法连接到网络，请检查网络连接"));

        AiHistoryItemEntity work = new AiHistoryItemEntity();
        work.pageTabId = HomeTab.AI_WISH_HAPPY.id;
        work.taskId = "wish-7";
        work.taskStatus = 100;
        work.videoName = "新年祝福";
        work.videoUrl = "https://cdn.example/wish-7.mp4";
        page.openPlayer(work);
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(play);
        assertEquals(AiHistoryPlayActivity.class.getName(), play.getComponent().getClassName());

        AiHistoryPlayActivity player = Robolectric.buildActivity(AiHistoryPlayActivity.class, play).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("新年祝福", player.tvVideoTitle.getText().toString());
        player.binding.overlay.performClick();
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(again);
        assertEquals(AiCalsaRixMakeActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(again.getStringExtra("KEY_BUNDLE_PARAM").contains("wish-7"));
        assertTrue(player.isFinishing());
    }
}
