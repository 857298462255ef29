/*
 * Resets the app's context holder, reruns onCreate and builds SecondAiBlessGuideActivity. After
 * each ten-second idle, next() checks the page's button pair and taps through the gender page and
 * GuideCheckFragment to CheckListFragment. There the first wish is ticked and unticked against
 * stringBuilder, and boxView moves on to GuideVideoFragment, with current() reading whichever
 * fragment sits in the divider-id container.
 */
package com.tormetra.deepvideoAIgenerator.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import app.AppContextHolder;
import app.guide.CheckListFragment;
import app.guide.GenderSelectFragment;
import app.guide.GuideCheckFragment;
import app.guide.GuideVideoFragment;

import com.tormetra.deepvideoAIgenerator.ui.AiInspirationPicSingActivityTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import user.Finger;

/** The first-run guide's pages: the wish list page takes the ticked wishes and its next button moves on. */
@RunWith(RobolectricTestRunner.class)
public class SecondAiBlessGuideActivityTest {

    @Test
    public void wishListPageCollectsTickedBoxesAndMovesOn() {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        SecondAiBlessGuideActivity guide = Robolectric.buildActivity(SecondAiBlessGuideActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // each page types its words, then shows its buttons
        // The casts also check the page order: a different first or second page fails with
        // ClassCastException.
        next(((GenderSelectFragment) current(guide)).binding.titleText);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        next(((GuideCheckFragment) current(guide)).binding.titleText);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        CheckListFragment page = (CheckListFragment) current(guide);

        CheckBox first = (CheckBox) page.binding.checkView;
        ViewGroup wishes = (ViewGroup) first.getParent(); // each wish a finger's size, 8 dp apart
        // Only the first three children are checked, so the wishes' parent needs at least three.
        AiInspirationPicSingActivityTest.fingerSizedApart(wishes.getChildAt(0), wishes.getChildAt(1), wishes.getChildAt(2));
        Finger.tap(first);
        // One tap appends the box's text and a newline to stringBuilder.
        assertEquals(first.getText() + "\n", page.stringBuilder.toString());
        Finger.tap(first);
        // The second tap takes the text out again; the assert checks only that it is gone, not
        // that the builder is empty.
        assertTrue(!page.stringBuilder.toString().contains(first.getText()));

        next(page.binding.boxView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(current(guide) instanceof GuideVideoFragment);
    }

    /** Taps the page's 下一步, once it and the 跳过 before it are each seen a finger's size, 8 dp apart. */
    private static void next(View button) {
        // The first two children of the button's parent are checked whatever the button's own
        // index, so the parent needs at least two.
        ViewGroup pair = (ViewGroup) button.getParent();
        AiInspirationPicSingActivityTest.fingerSizedApart(pair.getChildAt(0), pair.getChildAt(1));
        Finger.tap(button);
    }

    private static Fragment current(SecondAiBlessGuideActivity guide) {
        // The pages are hosted in the container whose id is binding.divider's.
        return guide.getSupportFragmentManager().findFragmentById(guide.binding.divider.getId());
    }
}
