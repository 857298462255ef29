package com.tormetra.baselib.pop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tormetra.deepvideoAIgenerator.ui.ArithmeticActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInRule;
import user.Finger;

/** The video-made reminder as a subclass builds it: it shows over the page in front and its close icon closes it. */
@RunWith(RobolectricTestRunner.class)
public class PopVideoBornRemindTest {

    @Test
    public void subclassReminderShowsAndCloses() throws Exception {
        StandInRule.startProviders();
        Robolectric.buildActivity(ArithmeticActivity.class).setup();
        PopVideoBornRemind reminder = new PopVideoBornRemind() {};
        reminder.showPopupWindow();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reminder.isShowing());
        Finger.tap(reminder.closeButton);
        assertFalse(reminder.isShowing());
    }
}
