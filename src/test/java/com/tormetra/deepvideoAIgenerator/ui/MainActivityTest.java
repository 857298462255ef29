/*
 * Starts the app as a new install, checks which home tab shows first, then moves to the explore
 * tab and follows its account entry. After each step the main looper is run forward, so that
 * posted fragment work lands before the visible fragment is read.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.AppContextHolder;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiExploreFragment;
import com.tormetra.libimgvideo.ui.fragment.AiImgVideoBFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import user.Finger;

/**
 * The home screen: a new user's home opens on the image-to-video tab; its explore tab shows the functions and
 * its account icon opens the personal centre (the VIP sign-in: MainActivitySignInTest).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void newUserHomeOpensOnImageToVideoAndExploreOpensTheAccount() {
        // Clearing the held context and the stored user, then running the application's onCreate
        // again, makes the app start as a new install, whatever an earlier test left in these
        // statics.
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One second of main-looper time lets the first tab's fragment attach and show before it
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(main.findVisibleFragment() instanceof AiImgVideoBFragment);

        Finger.tap(main.tabLayout.getTabAt(4).view); // 探索
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AiExploreFragment explore = (AiExploreFragment) main.findVisibleFragment();
        Finger.tap(explore.binding.listContainer);
        // This is read from the application's shadow, which records activity starts made through
        // the app's contexts.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), next.getComponent().getClassName());
    }
}
