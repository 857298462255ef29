package com.tormetra.libaigoodsvcr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.google.android.material.tabs.TabLayout;
import com.tormetra.deepvideoAIgenerator.adapters.MainPagerAdapter;
import com.tormetra.deepvideoAIgenerator.ui.VipPayV2Activity;
import com.tormetra.deepvideoAIgenerator.ui.xuanchuanpian.fragments.AIXCPActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 商品短片: the host opens on the goods-video tab and its make button sends an unpaid user to the pay page. */
@RunWith(RobolectricTestRunner.class)
public class AiPelreNorMakeFragmentTest {

    @Test
    public void makeButtonSendsUnpaidUserToPayPage() {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIXCPActivity.class);
        intent.putExtra("KEY_PAGE_ID", HomeTab.AI_GOODS_VCR.id);
        AIXCPActivity host = Robolectric.buildActivity(AIXCPActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(1, ((TabLayout) host.binding.tabLayout).getSelectedTabPosition());
        MainPagerAdapter adapter = (MainPagerAdapter) ((ViewPager2) host.binding.recyclerView).getAdapter();
        AiPelreNorMakeFragment page = (AiPelreNorMakeFragment) adapter.fragments.get(1);
        assertEquals("0/300", page.binding.tvInputLimit.getText().toString());

        page.binding.btnMake.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(VipPayV2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(HomeTab.AI_GOODS_VCR.id, next.getIntExtra("KEY_PAGE_FROM", 0));
    }
}
