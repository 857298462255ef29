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
import com.tormetra.deepvideoAIgenerator.adapters.InspirationVideoAdapter;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationWordsToPicActivity;
import com.tormetra.deepvideoAIgenerator.ui.InspirationPlayDemoActivity;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.StandInRule;

/**
 * The inspiration square (home tab 2) against the stand-in: its categories load, a category's more
 * link opens its demos, whose videos go to the players, and a tapped demo is reported and opens the
 * make page of its function.
 */
@RunWith(RobolectricTestRunner.class)
public class InspirationFragmentTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @Test
    public void categoriesDemosAndMakeTheSame() {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabLayout.selectTab(main.tabLayout.getTabAt(2), true);
        StandInRule.await("inspiration tab", () -> main.findVisibleFragment() instanceof InspirationFragment);
        InspirationFragment tab = (InspirationFragment) main.findVisibleFragment();
        StandInRule.await("categories", () -> tab.listAdapter.items.size() == 3);
        InspirationListBean hot = (InspirationListBean) tab.listAdapter.items.get(0);
        assertEquals("热门玩法", hot.firstLevelName);
        // Robolectric's player must know the demos' videos (it never gets them ready here)
        for (Object category : tab.listAdapter.items) {
            for (InspirationDemoBean demo : ((InspirationListBean) category).gameplayInfoInnerList) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(demo.compressGameplayVideoUrl), new ShadowMediaPlayer.MediaInfo(1000, -1));
            }
        }

        RecyclerView groups = (RecyclerView) tab.binding.containerView;
        groups.measure(1080, 1920);
        groups.layout(0, 0, 1080, 1920);
        groups.findViewHolderForAdapterPosition(0).itemView.findViewById(2131364090).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(InspirationPlayDemoActivity.class.getName(), open.getComponent().getClassName());

        InspirationPlayDemoActivity demos = Robolectric.buildActivity(InspirationPlayDemoActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("热门玩法", demos.binding.titleText.getText().toString());
        RecyclerView grid = (RecyclerView) demos.binding.secondInput;
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        // the image-to-video demo's video is handed to its player
        InspirationVideoAdapter.InspirationViewHolder video = (InspirationVideoAdapter.InspirationViewHolder) grid.findViewHolderForAdapterPosition(1);
        assertEquals(hot.gameplayInfoInnerList.get(1).compressGameplayVideoUrl, video.videoUrl);
        assertNotNull(STAND_IN.server().file(video.videoUrl));

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent make = shadowOf(demos).getNextStartedActivity();
        assertEquals(AiInspirationWordsToPicActivity.class.getName(), make.getComponent().getClassName());
        assertEquals(101, ((InspirationDemoBean) make.getSerializableExtra("message")).gameplayId);
        StandInRule.await("click report", () -> !STAND_IN.state().reports.isEmpty());
        Map<String, String> report = STAND_IN.state().reports.get(0);
        assertEquals("gameplay_click", report.get("kind"));
        assertEquals("101", report.get("gameplayId"));
    }
}
