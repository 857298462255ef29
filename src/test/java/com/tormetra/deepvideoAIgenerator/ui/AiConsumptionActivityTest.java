package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Points ledger: the page loads the first page of records and, when the request fails, stops loading and shows no rows. */
@RunWith(RobolectricTestRunner.class)
public class AiConsumptionActivityTest {

    @Test
    public void failedLedgerRequestEndsLoading() throws Exception {
        PersonalCenterActivity center = PersonalCenterRows.open();
        Intent next = PersonalCenterRows.click(center, "点数明细", AiConsumptionActivity.class);
        AiConsumptionActivity page = Robolectric.buildActivity(AiConsumptionActivity.class, next).setup().get();

        // the spinner goes once the request has failed, whether that came before the window was up or after
        for (int i = 0; i < 100 && page.loadingView.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(page.loadingView.isShowing());
        assertFalse(((SwipeRefreshLayout) page.binding.listContainer).isRefreshing());
        assertEquals(0, page.pointsAdapter.getItemCount());
    }
}
