package com.tormetra.baselib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import app.ui.listeners.PersonalCenterNavClickListener;

import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.deepvideoAIgenerator.ui.PersonalCenterActivity;
import com.tormetra.deepvideoAIgenerator.ui.PersonalCenterRows;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Restoring VIP: the personal centre's "恢复VIP" row asks the server for the replace status and ends its spinner when
 * that fails; the transfer page asks for an order number before it checks an order.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferVipActivityTest {

    @Test
    public void restoreRowEndsSpinnerOnFailureAndTransferNeedsOrderNumber() throws Exception {
        // a logged-in free user for whom the server opened the restore door
        ConfigPreferences.setShowChangeVipDeviceDoor(1);
        ConfigPreferences.setUserState(0);
        PersonalCenterActivity center = PersonalCenterRows.open();
        PersonalCenterRows.row(center.funcContainer, "恢复VIP").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && center.funcContainer.loadingView.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(center.funcContainer.loadingView.isShowing());

        new PersonalCenterNavClickListener(1).onClick(center.funcContainer);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TransferVipActivity.class.getName(), next.getComponent().getClassName());
        TransferVipActivity transfer = Robolectric.buildActivity(TransferVipActivity.class, next).setup().get();
        ((EditText) transfer.binding.inputField).setText("   ");
        transfer.binding.hintText.performClick();
        assertTrue(ShadowToast.showedToast("请输入订单号"));
        assertEquals("", transfer.orderNumber);
    }
}
