/*
 * Drives the inspiration tab of MainActivity against the server behind the STAND_IN rule, the way
 * a user would: open the tab, wait for its categories, follow the first category's link to
 * InspirationPlayDemoActivity and tap a demo there. openSquare is the shared entry point; it
 * returns the fragment only after its list adapter holds categories, and it registers every demo
 * video with Robolectric's media player first. The test then checks the make-page intent and the
 * click report the server recorded. tapDemo reuses the fragment that openSquare returns.
 */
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

import user.Finger;

/**
 * The inspiration square (home tab 2) against the stand-in: its categories load, a category's more
 * link opens its demos, whose videos go to the players, and a tapped demo is reported and opens the
 * make page of its function.
 */
@RunWith(RobolectricTestRunner.class)
public class InspirationFragmentTest {
    /**
     * As a class rule, one server and its recorded state serve every test in the class, so reports
     * can pile up across tests.
     */
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @Test
    public void categoriesDemosAndMakeTheSame() {
        // The holder is cleared before onCreate runs again, so the application starts from no held
        // context.
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        InspirationFragment tab = openSquare(main);
        // The server answers with three categories; the first must be the one whose name is
        // checked.
        assertEquals(3, tab.listAdapter.items.size());
        InspirationListBean hot = (InspirationListBean) tab.listAdapter.items.get(0);
        assertEquals("热门玩法", hot.firstLevelName);

        RecyclerView groups = (RecyclerView) tab.binding.containerView;
        // A view is found by its numeric id inside row 0 and tapped; the intent it starts is then
        // checked as the demo page.
        Finger.tap(Finger.row(groups, 0).findViewById(2131364090));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(InspirationPlayDemoActivity.class.getName(), open.getComponent().getClassName());

        // The demo page is built from the captured intent, so it gets the category that was
        // tapped; idling 500 ms lets posted main-looper work fill the grid and title.
        InspirationPlayDemoActivity demos = Robolectric.buildActivity(InspirationPlayDemoActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("热门玩法", demos.binding.titleText.getText().toString());
        RecyclerView grid = (RecyclerView) demos.binding.secondInput;
        assertEquals(3, grid.getAdapter().getItemCount());
        // the image-to-video demo's video is handed to its player
        InspirationVideoAdapter.InspirationViewHolder video = (InspirationVideoAdapter.InspirationViewHolder) grid.getChildViewHolder(Finger.row(grid, 1));
        // Grid row 1 matches index 1 of the category's demo list, so its holder must hold that
        // demo's compressed video, and the server must have a file at that address.
        assertEquals(hot.gameplayInfoInnerList.get(1).compressGameplayVideoUrl, video.videoUrl);
        assertNotNull(STAND_IN.server().file(video.videoUrl));

        Finger.tap(Finger.row(grid, 0));
        Intent make = shadowOf(demos).getNextStartedActivity();
        assertEquals(AiInspirationWordsToPicActivity.class.getName(), make.getComponent().getClassName());
        assertEquals(101, ((InspirationDemoBean) make.getSerializableExtra("message")).gameplayId);
        // The report arrives asynchronously, so the test waits for it before reading
        // reports.get(0).
        StandInRule.await("click report", () -> !STAND_IN.state().reports.isEmpty());
        Map<String, String> report = STAND_IN.state().reports.get(0);
        assertEquals("gameplay_click", report.get("kind"));
        assertEquals("101", report.get("gameplayId"));
    }

    /**
     * Opens the home's inspiration tab (2) as a user does and gives it once its categories show;
     * Robolectric's player is told of the demos' videos (it never gets them ready here).
     */
    public static InspirationFragment openSquare(MainActivity main) {
        Finger.tap(main.tabLayout.getTabAt(2).view);
        // The tab switch does not show the fragment at once, so the test polls until the visible
        // fragment is the inspiration one.
        StandInRule.await("inspiration tab", () -> main.findVisibleFragment() instanceof InspirationFragment);
        InspirationFragment tab = (InspirationFragment) main.findVisibleFragment();
        StandInRule.await("categories", () -> !tab.listAdapter.items.isEmpty());
        // Every item is cast to InspirationListBean, so the adapter must hold only categories;
        // each demo's video is registered with a 1000 ms duration.
        for (Object category : tab.listAdapter.items) {
            for (InspirationDemoBean demo : ((InspirationListBean) category).gameplayInfoInnerList) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(demo.compressGameplayVideoUrl), new ShadowMediaPlayer.MediaInfo(1000, -1));
            }
        }
        return tab;
    }

    /** Taps, in the square, the demo at the position in the category's row. */
    public static void tapDemo(InspirationFragment square, int category, int position) {
        // The category index picks the row of the outer list; the nested list is found in it by
        // numeric id, and position picks that list's row.
        RecyclerView demos = Finger.row((RecyclerView) square.binding.containerView, category).findViewById(2131363715);
        Finger.tap(Finger.row(demos, position));
    }
}
