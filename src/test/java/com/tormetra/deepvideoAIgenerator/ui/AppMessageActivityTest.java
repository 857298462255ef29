package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** App messages: when the message list cannot be fetched, the page shows its empty state instead of the list. */
@RunWith(RobolectricTestRunner.class)
public class AppMessageActivityTest {

    @Test
    public void failedMessageRequestShowsEmptyState() throws Exception {
        PersonalCenterActivity center = PersonalCenterRows.open();
        Intent next = PersonalCenterRows.click(center, "站内消息", AppMessageActivity.class);
        AppMessageActivity page = Robolectric.buildActivity(AppMessageActivity.class, next).setup().get();

        for (int i = 0; i < 100 && page.binding.messageRecycler.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.GONE, page.binding.messageRecycler.getVisibility());
        assertEquals(View.VISIBLE, page.binding.emptyGroup.getVisibility());
    }
}
