package com.tormetra.libimgvideo.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.material.tabs.TabLayout;

import app.AppContextHolder;

import com.tormetra.deepvideoAIgenerator.ui.ArithmeticActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import user.Finger;

/** Image to video tab: its make tabs open on single image, and making without a picture asks for one. */
@RunWith(RobolectricTestRunner.class)
public class AiImgVideoBFragmentTest {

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
}
