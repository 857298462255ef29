/*
 * Resets the app's static context and user, reruns Application.onCreate, then waits until
 * GuideActivityV2 queues its next activity. The loop drives SecondGuideActivity one page at a
 * time: it idles the main looper and runs the checks for whichever page type is in the container.
 * It then checks the go-on control from next(), records that control's height in buttonHeight for
 * the following page, taps it and requires a different fragment. It exits at GuideStartFragment,
 * whose footer tap starts GuideLoadActivity, and that activity starts MainActivity after fifteen
 * idle seconds.
 */
package com.tormetra.deepvideoAIgenerator.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.AppContextHolder;
import app.guide.GenderSelectFragment;
import app.guide.GuideCheckboxFragment;
import app.guide.GuideFuncFragment;
import app.guide.GuideFuncFragment2;
import app.guide.GuideStartFragment;
import app.guide.SelectFuncFragment;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationPicSingActivityTest;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInRule;
import user.Eyes;
import user.Finger;

/**
 * J2, the first-run guide as the splash opens it for a new user: the stand-in registers the user and hands
 * out the play-guide data, the guide moves on to its pages, and after the last page and the loading screen
 * the user is on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityV2Test {
    /**
     * One rule for the whole class; the asserts below read its recorded state() and its server()
     * files.
     */
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @Test
    public void newUserIsRegisteredAndTheGuideEndsInMain() throws Exception {
        // Nulling these statics before rerunning onCreate makes the app build its context holder
        // and user again, instead of keeping whatever values these fields already hold.
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        GuideActivityV2 guide = Robolectric.buildActivity(GuideActivityV2.class).setup().get();

        // The next screen is started only after asynchronous work, so the test polls; peek leaves
        // the intent queued for getNextStartedActivity on the next line.
        StandInRule.await("the guide's pages", () -> shadowOf(guide).peekNextStartedActivity() != null);
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(SecondGuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserManage.isRegistered());
        assertTrue(STAND_IN.state().users.containsKey(UserManage.getUserCode())); // the code the stand-in gave
        assertNotNull(STAND_IN.server().file(UserManage.getPlayGuideData().guideVideoUrl)); // its guide video

        SecondGuideActivity pages = Robolectric.buildActivity(SecondGuideActivity.class, next).setup().get();
        int buttonHeight = 0; // the page before's button
        // Each pass must leave a different fragment in the container, or the assertNotSame at its
        // end fails, so the loop cannot stay on one page.
        while (!(page(pages) instanceof GuideStartFragment)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the page's words are typed, then its buttons show
            Fragment shown = page(pages);
            if (shown instanceof GenderSelectFragment) { // the user answers 男 (a new user holds 0, what 女 saves)
                GenderSelectFragment gender = (GenderSelectFragment) shown;
                AiInspirationPicSingActivityTest.fingerSizedApart(gender.binding.selectedRadio, gender.binding.optionGroup.getChildAt(1));
                assertEquals("男", Eyes.read(gender.binding.selectedRadio));
                Finger.tap(gender.binding.selectedRadio);
                assertEquals(1, UserManage.getUserBean().gender);
            }
            if (shown instanceof GuideCheckboxFragment) { // the user wishes for AI绘图 only
                GuideCheckboxFragment wishes = (GuideCheckboxFragment) shown;
                AiInspirationPicSingActivityTest.fingerSizedApart(wishes.binding.drawer, wishes.binding.listView, wishes.binding.tabLayout,
                        wishes.binding.footerText);
                // The binding's listView field is read as a TextView here, so the cast fails if
                // the layout gives that id another view type.
                assertEquals("AI绘图", Eyes.read((TextView) wishes.binding.listView));
                Finger.tap(wishes.binding.listView);
                // selectedText collects each ticked wish followed by a newline, so one tap on the
                // first wish gives exactly "AI绘图\n".
                assertEquals("AI绘图\n", wishes.selectedText.toString());
            }
            if (shown instanceof GuideFuncFragment2) { // its first function's intro video, from the stand-in
                GuideFuncFragment2 functions = (GuideFuncFragment2) shown;
                // the user leaves out the first function (all are chosen at first)
                View choose = Finger.row(functions.recyclerView, 0).findViewById(R.id.rl_checkbox);
                AiInspirationPicSingActivityTest.fingerSizedApart(Finger.row(functions.recyclerView, 0).findViewById(R.id.card_view),
                        choose, functions.selectAllButton);
                Eyes.read((TextView) choose.findViewById(R.id.cb_function));
                Finger.tap(choose);
                // After the tap, row 0 must be unchecked while row 1 stays checked, so the tap
                // toggled only its own row.
                assertTrue(!functions.adapter.checkedStates.get(0) && functions.adapter.checkedStates.get(1));
                // The intro is looked for in the app's ai_guide_video folder, under the short key
                // FileUtils derives from the first item's URL.
                File intro = new File(FileUtils.getAppFilesDir(pages, "ai_guide_video"),
                        FileUtils.getShortPathKey(functions.guideItems.get(0).videoUrl));
                // More than 8 bytes are needed because the check below reads bytes 4 to 7, the box
                // type an MP4 file carries after its 4-byte size.
                StandInRule.await("the intro video", () -> intro.length() > 8);
                assertEquals("ftyp", new String(Files.readAllBytes(intro.toPath()), 4, 4, StandardCharsets.US_ASCII)); // an MP4
            }
            if (shown instanceof SelectFuncFragment) { // the user picks one more function
                SelectFuncFragment select = (SelectFuncFragment) shown;
                // Captured before the tap; the assert only needs the text to differ afterwards,
                // not any particular count.
                String count = select.countText.getText().toString();
                Finger.tap(Finger.row(select.recyclerView, 0).findViewById(R.id.iv_select_func_icon));
                assertNotEquals(count, select.countText.getText().toString());
            }
            if (shown instanceof GuideFuncFragment) { // its buttons are the size of the other pages' buttons
                GuideFuncFragment models = (GuideFuncFragment) shown;
                for (View button : new View[] {models.selectAllView, models.startButton, models.skipButton}) {
                    // buttonHeight still holds the height of the previous page's go-on control,
                    // set at the end of the last pass; it is 0 only if this is the first page.
                    assertEquals(buttonHeight, Finger.reach(button).getHeight());
                }
                AiInspirationPicSingActivityTest.fingerSizedApart(models.selectAllView, models.startButton, models.skipButton);
                for (int row = 0; row < models.adapter.getItemCount(); row++) { // each function's 选择 takes a finger
                    TextView pick = Finger.row(models.recyclerView, row).findViewById(R.id.v_hotArea);
                    // Pixels per dp, so 44 dp at a density of 2.0 means each side must be at least
                    // 88 pixels.
                    float dp = pick.getResources().getDisplayMetrics().density;
                    assertEquals("选择", Eyes.read(pick));
                    assertTrue(pick.getWidth() >= 44 * dp && pick.getHeight() >= 44 * dp);
                }
            }
            ViewGroup row = (ViewGroup) next(shown).getParent(); // 跳过 beside it: each a finger's size, 8 dp apart
            // The pair check runs only when the control sits in a LinearLayout with exactly two
            // shown children; a control alone in its row, or beside a hidden 跳过, skips it.
            if (row instanceof LinearLayout && row.getChildCount() == 2 && row.getChildAt(0).isShown() && row.getChildAt(1).isShown()) {
                AiInspirationPicSingActivityTest.fingerSizedApart(row.getChildAt(0), row.getChildAt(1));
            }
            // Read before the tap, so the next pass's GuideFuncFragment check compares against
            // this page's control.
            buttonHeight = next(shown).getHeight();
            Finger.tap(next(shown));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertNotSame(shown, page(pages));
        }
        GuideStartFragment start = (GuideStartFragment) page(pages);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // its caption is typed, then the button shows
        Finger.tap(start.binding.footerView);
        // Read from the guide activity's own shadow, where the footer tap queued the load screen's
        // intent.
        Intent load = shadowOf(pages).getNextStartedActivity();
        assertEquals(GuideLoadActivity.class.getName(), load.getComponent().getClassName());

        GuideLoadActivity loading = Robolectric.buildActivity(GuideLoadActivity.class, load).setup().get();
        // Fifteen seconds of looper time pass before the loading screen's next intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        Intent main = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(MainActivity.fromGuide);
    }

    /** The control a user taps to go on from the page. */
    private static View next(Fragment page) {
        // A page that is none of the four types falls through to the SelectFuncFragment cast,
        // which throws ClassCastException for an unlisted type; the loop never passes
        // GuideStartFragment here because it exits first.
        if (page instanceof GenderSelectFragment) {
            return ((GenderSelectFragment) page).binding.titleText;
        } else if (page instanceof GuideCheckboxFragment) {
            return ((GuideCheckboxFragment) page).binding.footerText;
        } else if (page instanceof GuideFuncFragment2) {
            return ((GuideFuncFragment2) page).nextButton;
        } else if (page instanceof GuideFuncFragment) {
            return ((GuideFuncFragment) page).startButton;
        }
        return ((SelectFuncFragment) page).binding.footerView;
    }

    /**
     * Finds the fragment held in the container that has footerView's id; findFragmentById gives
     * null while nothing is attached, and the loop would then take that as another page to go
     * through.
     */
    private static Fragment page(SecondGuideActivity pages) {
        return pages.getSupportFragmentManager().findFragmentById(((FrameLayout) pages.binding.footerView).getId());
    }
}
