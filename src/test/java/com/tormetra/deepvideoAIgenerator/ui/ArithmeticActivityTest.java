/*
 * Drives the notice page through the intent that the personal centre's row returns, so the test
 * checks both the row's wiring and the page's own back control.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import user.Finger;

/** The algorithm filing notice: the personal centre's row opens it, and its back button closes it. */
@RunWith(RobolectricTestRunner.class)
public class ArithmeticActivityTest {

    @Test
    public void personalCentreRowOpensNoticeAndBackCloses() {
        PersonalCenterActivity center = PersonalCenterRows.open();
        Intent next = PersonalCenterRows.click(center, "算法备案公示", ArithmeticActivity.class);

        ArithmeticActivity notice = Robolectric.buildActivity(ArithmeticActivity.class, next).setup().get();
        Finger.tap(notice.binding.icon);
        // Under Robolectric, finish() leaves the activity built but marks it finishing, and that
        // flag is what this assertion reads.
        assertTrue(notice.isFinishing());
    }
}
