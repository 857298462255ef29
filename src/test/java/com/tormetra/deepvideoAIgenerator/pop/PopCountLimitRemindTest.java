package com.tormetra.deepvideoAIgenerator.pop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tormetra.deepvideoAIgenerator.ui.ArithmeticActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInRule;
import user.Finger;

/**
 * The pay page's notice that the free uses are spent (a pay page titled 免费次数已用尽 opens it): it slides
 * into the screen, where the user sees it until it leaves by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class PopCountLimitRemindTest {

    @Test
    public void noticeComesIntoTheScreen() throws Exception {
        StandInRule.startProviders();
        ArithmeticActivity page = Robolectric.buildActivity(ArithmeticActivity.class).setup().get();
        PopCountLimitRemind notice = new PopCountLimitRemind(page);
        notice.showPopupWindow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000)); // it has come in
        assertTrue(notice.isShowing());
        Finger.reach(notice.getContentView());
    }
}
