package com.tormetra.deepvideoAIgenerator.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.AppContextHolder;
import app.guide.CheckListFragment;
import app.guide.GuideVideoFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first-run guide's pages: the wish list page takes the ticked wishes and its next button moves on. */
@RunWith(RobolectricTestRunner.class)
public class SecondAiBlessGuideActivityTest {

    @Test
    public void wishListPageCollectsTickedBoxesAndMovesOn() {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        SecondAiBlessGuideActivity guide = Robolectric.buildActivity(SecondAiBlessGuideActivity.class).setup().get();
        guide.onClick();
        guide.onClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CheckListFragment page = (CheckListFragment) current(guide);

        CheckBox first = (CheckBox) page.binding.checkView;
        first.setText("wish");
        first.setChecked(true);
        assertEquals("wish\n", page.stringBuilder.toString());
        first.setChecked(false);
        assertTrue(!page.stringBuilder.toString().contains("wish"));

        ((TextView) page.binding.boxView).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(current(guide) instanceof GuideVideoFragment);
    }

    private static Fragment current(SecondAiBlessGuideActivity guide) {
        return guide.getSupportFragmentManager().findFragmentById(guide.binding.divider.getId());
    }
}
