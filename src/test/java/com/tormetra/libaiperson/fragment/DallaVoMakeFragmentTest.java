package com.tormetra.libaiperson.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.google.android.material.tabs.TabLayout;
import com.tormetra.deepvideoAIgenerator.adapters.MainPagerAdapter;
import com.tormetra.deepvideoAIgenerator.ui.xuanchuanpian.fragments.AIXCPActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 数字人解说: the explore entry opens the host on the digital-human tab; without a character the masked button says what is missing. */
@RunWith(RobolectricTestRunner.class)
public class DallaVoMakeFragmentTest {

    @Test
    public void digitalHumanTabAsksForCharacterAndText() {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIXCPActivity.class);
        intent.putExtra("KEY_PAGE_ID", HomeTab.AI_PERSON.id);
        AIXCPActivity host = Robolectric.buildActivity(AIXCPActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(2, ((TabLayout) host.binding.tabLayout).getSelectedTabPosition());
        MainPagerAdapter adapter = (MainPagerAdapter) ((ViewPager2) host.binding.recyclerView).getAdapter();
        DallaVoMakeFragment page = (DallaVoMakeFragment) adapter.fragments.get(2);
        assertTrue(page.isAdded());

        page.viewDisableClick.performClick();
        assertEquals("请创建形象并输入文字后，再制作解说视频", ShadowToast.getTextOfLatestToast());
    }
}
