package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import subscription.SubscriptionFragment;

/** Auto-renew settings: when the subscription state cannot be fetched, the page says the network failed. */
@RunWith(RobolectricTestRunner.class)
public class RenewalUnsubscribeActivityV2Test {

    @Test
    public void failedSubscriptionRequestShowsNetworkError() throws Exception {
        PersonalCenterActivity center = PersonalCenterRows.open();
        Intent next = PersonalCenterRows.click(center, "自动续费设置", RenewalUnsubscribeActivityV2.class);
        RenewalUnsubscribeActivityV2 page = Robolectric.buildActivity(RenewalUnsubscribeActivityV2.class, next).setup().get();
        SubscriptionFragment fragment = (SubscriptionFragment) page.getSupportFragmentManager()
                .findFragmentById(page.viewBinding.frameContainer.getId());

        TextView message = (TextView) fragment.binding.countText;
        for (int i = 0; i < 100 && !"网络出现异常".contentEquals(message.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("网络出现异常", message.getText().toString());
        assertEquals(View.VISIBLE, fragment.binding.footer.getVisibility());
        assertEquals(View.GONE, fragment.binding.searchBox.getVisibility());
        assertFalse(page.loadingView.isShowing());
        assertFalse(fragment.subscribed);
    }
}
