package com.tormetra.libimgvideo.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.AppContextHolder;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.ui.ArithmeticActivity;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;
import com.tormetra.libimgvideo.R;

import imgvideo.adapter.TabPagerAdapter;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInRule;

import user.Finger;

/**
 * Image to video tab: its make tabs open on single image, and making without a picture asks for one;
 * its words tab (文生视频) offers the config's style chips and fills an empty prompt with the config's words.
 */
@RunWith(RobolectricTestRunner.class)
public class AiImgVideoBFragmentTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @After
    public void forgetUser() {
        UserManage.userBean = null;
    }

    @Test
    public void makingWithoutAPictureAsksForOne() {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        ArithmeticActivity host = Robolectric.buildActivity(ArithmeticActivity.class).setup().get();
        AiImgVideoBFragment tab = new AiImgVideoBFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = (TabLayout) tab.binding.tabContainer;
        assertEquals(3, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(!tab.binding.secondLabel.isEnabled());

        Finger.tap(tab.binding.footerView);
        assertTrue(ShadowToast.showedToast("请上传图片"));
    }

    @Test
    public void wordsTabOffersTheConfiguredStylesAndFillsAnEmptyPrompt() {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        STAND_IN.payForAppUserAndLoad(100);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AiImgVideoBFragment tab = (AiImgVideoBFragment) main.findVisibleFragment();
        STAND_IN.awaitQuiet("the tab's pages");

        TabLayout tabs = (TabLayout) tab.binding.tabContainer;
        Finger.tap(tabs.getTabAt(tabs.getTabCount() - 1).view); // 文生视频
        AiWordVideoFragment words = (AiWordVideoFragment)
                ((TabPagerAdapter) ((ViewPager2) tab.binding.pagerView).getAdapter()).fragments.get(tabs.getTabCount() - 1);
        // the config's style chip (its k) shows
        TextView chip = Finger.row(words.binding.lingganRv, 0).findViewById(R.id.tv_muse_name);
        assertEquals("风景", chip.getText().toString());
        // making with an empty prompt fills in the config's words (its v) for the user to make
        Finger.tap(tab.binding.secondLabel);
        assertEquals("美丽的风景", words.binding.quateTorPrinter.getText().toString());
    }
}
