package com.tormetra.deepvideoAIgenerator.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.AppContextHolder;
import app.guide.GuideStartFragment;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;

import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInRule;

/**
 * J2, the first-run guide as the splash opens it for a new user: the stand-in registers the user and hands
 * out the play-guide data, the guide moves on to its pages, and after the last page and the loading screen
 * the user is on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityV2Test {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @Test
    public void newUserIsRegisteredAndTheGuideEndsInMain() {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        GuideActivityV2 guide = Robolectric.buildActivity(GuideActivityV2.class).setup().get();

        StandInRule.await("the guide's pages", () -> shadowOf(guide).peekNextStartedActivity() != null);
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(SecondGuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserManage.isRegistered());
        assertTrue(STAND_IN.state().users.containsKey(UserManage.getUserCode())); // the code the stand-in gave
        assertNotNull(STAND_IN.server().file(UserManage.getPlayGuideData().guideVideoUrl)); // its guide video

        SecondGuideActivity pages = Robolectric.buildActivity(SecondGuideActivity.class, next).setup().get();
        while (!(page(pages) instanceof GuideStartFragment)) {
            pages.onClick(); // each page's next button calls its host
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        GuideStartFragment start = (GuideStartFragment) page(pages);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // its caption is typed, then the button shows
        start.binding.footerView.performClick();
        Intent load = shadowOf(pages).getNextStartedActivity();
        assertEquals(GuideLoadActivity.class.getName(), load.getComponent().getClassName());

        GuideLoadActivity loading = Robolectric.buildActivity(GuideLoadActivity.class, load).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        Intent main = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(MainActivity.fromGuide);
    }

    private static Fragment page(SecondGuideActivity pages) {
        return pages.getSupportFragmentManager().findFragmentById(((FrameLayout) pages.binding.footerView).getId());
    }
}
