package com.tormetra.deepvideoAIgenerator.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import app.AppContextHolder;
import app.guide.CheckListFragment;
import app.guide.GenderSelectFragment;
import app.guide.GuideCheckFragment;
import app.guide.GuideVideoFragment;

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
        Finger.tap(((GenderSelectFragment) current(guide)).binding.titleText);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Finger.tap(((GuideCheckFragment) current(guide)).binding.titleText);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        CheckListFragment page = (CheckListFragment) current(guide);

        CheckBox first = (CheckBox) page.binding.checkView;
        Finger.tap(first);
        assertEquals(first.getText() + "\n", page.stringBuilder.toString());
        Finger.tap(first);
        assertTrue(!page.stringBuilder.toString().contains(first.getText()));

        Finger.tap(page.binding.boxView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(current(guide) instanceof GuideVideoFragment);
    }

    private static Fragment current(SecondAiBlessGuideActivity guide) {
        return guide.getSupportFragmentManager().findFragmentById(guide.binding.divider.getId());
    }
}
