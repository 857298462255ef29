/*
 * Robolectric tests open the picture-dance host page (AiZaltaRelActivity) and
 * FuncTestAnimMakeActivity, with STAND_IN supplying the styles and files they fetch. Host tests
 * find the style fragment in the footer container and wait for its adapter to hold items. They
 * then check the title and the two panels' taps, a pause-to-resume round trip, and that no
 * volume-change receiver remains once a long, scrolled grid is destroyed. The maker test checks
 * that the settings panel starts expanded and collapses to zero height on a tap.
 */
package com.tormetra.libpicdance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.deepvideoAIgenerator.ui.AiInspirationPicSingActivityTest;
import com.tormetra.deepvideoAIgenerator.ui.QuateTorHistoryPagerActivity;
import com.tormetra.libpicdance.entities.DanceStyleConfigEntity;
import com.tormetra.libpicdance.ui.FuncTestAnimMakeActivity;
import com.tormetra.libpicdance.ui.fragment.AiZaltaRelStyleFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import server.StandInRule;

import user.Finger;

/**
 * The picture-dance host page and the animation-video maker open: each hands its views to the code
 * in the places the code reads them (both threw ClassCastException as they opened).
 */
@RunWith(RobolectricTestRunner.class)
public class AiZaltaRelActivityTest {
    /**
     * Every test shares this one class rule; its server also gives the last test the address for
     * its style video.
     */
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @Test
    public void hostPageOpensItsHistoryAndCloses() {
        // Each test clears AppContextHolder.instance, then runs the application's onCreate again,
        // in that order, before building any activity.
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        AiZaltaRelActivity page = Robolectric.buildActivity(AiZaltaRelActivity.class).setup().get();
        // The fragment is found by the footer's id, so the footer must be a FrameLayout or this
        // cast throws ClassCastException.
        AiZaltaRelStyleFragment styles = (AiZaltaRelStyleFragment) page.getSupportFragmentManager()
                .findFragmentById(((FrameLayout) page.binding.footer).getId());
        // the page shows the dance styles the server offers
        StandInRule.await("the dance styles", () -> styles.adapter != null && !styles.adapter.items.isEmpty());
        // The title is read from the overlay view, cast to TextView.
        assertEquals("照片跳舞", ((TextView) page.binding.overlay).getText().toString());

        AiInspirationPicSingActivityTest.fingerSizedApart(page.binding.leftPanel, page.binding.rightPanel);
        Finger.tap(page.binding.rightPanel);
        // getNextStartedActivity removes the intent it returns, so only the start caused by the
        // right panel's tap is checked.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(QuateTorHistoryPagerActivity.class.getName(), next.getComponent().getClassName());
        // If the extra is missing, getIntExtra returns -1, and the assertion compares that with
        // the tab id.
        assertEquals(HomeTab.AI_PIC_DANCE.id, next.getIntExtra("KEY_PAGE_FROM", -1));

        Finger.tap(page.binding.leftPanel);
        // A tap on the left panel only finishes the page; no start is checked here.
        assertTrue(page.isFinishing());
    }

    /** The host page's style grid, once its styles have come. */
    private static AiZaltaRelStyleFragment stylesShown(ActivityController<AiZaltaRelActivity> host) {
        // This is the same footer lookup as in the first test, shared by the tests that drive the
        // controller.
        AiZaltaRelStyleFragment styles = (AiZaltaRelStyleFragment) host.get().getSupportFragmentManager()
                .findFragmentById(((FrameLayout) host.get().binding.footer).getId());
        // This blocks until the adapter exists and has at least one item, so callers can read
        // adapter.items at once.
        StandInRule.await("the dance styles", () -> styles.adapter != null && !styles.adapter.items.isEmpty());
        return styles;
    }

    @Test
    public void hostPageComesBackAfterTheUserSwitchesApps() {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        ActivityController<AiZaltaRelActivity> host = Robolectric.buildActivity(AiZaltaRelActivity.class).setup();
        AiZaltaRelStyleFragment styles = stylesShown(host);

        // The calls follow the order Android uses when the user leaves the app and returns; the
        // fragment must come back resumed.
        host.pause().stop().restart().start().resume();
        assertTrue(styles.isResumed());
    }

    @Test
    public void hostPageLeavesNoStylePlayerBehindAfterTheUserScrollsItsGrid() {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        ActivityController<AiZaltaRelActivity> host = Robolectric.buildActivity(AiZaltaRelActivity.class).setup();
        AiZaltaRelStyleFragment styles = stylesShown(host);
        // a long grid (the server's styles ten times over), scrolled to its end a third of a screen at a time;
        // its videos can't be fetched, as this class path lacks media3's container library to read them
        List<DanceStyleConfigEntity> many = new ArrayList<>();
        // The served styles are copied ten times over, so four served styles give 40 rows, with
        // each id repeated ten times.
        for (int i = 0; i < 10; i++) {
            for (DanceStyleConfigEntity served : styles.adapter.items) {
                DanceStyleConfigEntity style = new DanceStyleConfigEntity();
                style.id = served.id;
                style.danceName = served.danceName;
                style.videoCover = served.videoCover;
                style.url = "http://127.0.0.1:1/dance-style-" + served.id + ".mp4";
                many.add(style);
            }
        }
        styles.adapter.items = many;
        styles.adapter.refresh();
        RecyclerView grid = (RecyclerView) styles.binding.listView;
        // Idling 500 ms lets posted layout work run, so the grid has a height and
        // canScrollVertically is meaningful.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        while (grid.canScrollVertically(1)) {
            // Each step scrolls a third of the grid's height (a 900 px grid moves 300 px), and
            // after each step the main looper idles for 500 ms.
            grid.scrollBy(0, grid.getHeight() / 3);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }

        // The page is destroyed before any receiver is counted.
        host.pause().stop().destroy();
        int volumeReceivers = 0;
        // Only receivers whose filter has VOLUME_CHANGED_ACTION are counted; any such receiver
        // left over fails the assertion.
        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            volumeReceivers += registered.intentFilter.hasAction("android.media.VOLUME_CHANGED_ACTION") ? 1 : 0;
        }
        assertEquals("row players left behind", 0, volumeReceivers);
    }

    @Test
    public void animationMakerFoldsItsSettings() {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        DanceStyleConfigEntity style = new DanceStyleConfigEntity();
        style.id = 1;
        style.url = STAND_IN.server().address() + "/files/dance-style-1.mp4";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FuncTestAnimMakeActivity.class);
        // The style travels as an intent extra under KEY_BUNDLE_DATA, so the entity must be
        // Serializable or Parcelable.
        open.putExtra("KEY_BUNDLE_DATA", style);
        FuncTestAnimMakeActivity page = Robolectric.buildActivity(FuncTestAnimMakeActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(page.settingExpanded);

        // The tap sets the flag to false and the settings widget's layout height to 0.
        Finger.tap(page.bornClickView);
        assertFalse(page.settingExpanded);
        assertEquals(0, page.settingWidget.getLayoutParams().height);
    }
}
