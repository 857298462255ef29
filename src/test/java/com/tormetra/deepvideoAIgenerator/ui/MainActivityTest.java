package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import adapter.SignCallback;
import app.AppContextHolder;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.libimgvideo.ui.fragment.AiImgVideoBFragment;

import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home screen: a new user's home opens on the image-to-video tab. VIP daily sign-in: a VIP who has not signed in
 * today asks for the day's points, a failed request leaves the day unsigned so the next start asks again, and a VIP
 * already signed in today sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void dropHook() {
        RxJavaPlugins.setOnObservableSubscribe(null);
    }

    @Test
    public void vipSignsInOncePerDay() throws Exception {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        ConfigPreferences.getPreferences().edit().putInt("user_vip", 1).commit(); // sign-in is for VIPs
        UserManage.getUserBean().attributionAdType = 5; // opens on the explore tab
        long yesterday = System.currentTimeMillis() - 24L * 3600 * 1000;
        UserManage.getUserBean().signGivePointsTimeMillis = yesterday;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AtomicInteger signIns = new AtomicInteger();
        RxJavaPlugins.setOnObservableSubscribe((observable, observer) -> {
            if (observer instanceof SignCallback) {
                signIns.incrementAndGet();
            }
            return observer;
        });

        main.checkDailySignIn();
        assertEquals(1, signIns.get());
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(yesterday, UserManage.getUserBean().signGivePointsTimeMillis); // not signed: the server did not answer

        UserManage.getUserBean().signGivePointsTimeMillis = System.currentTimeMillis(); // signed in earlier today
        main.checkDailySignIn();
        assertEquals(1, signIns.get());
    }

    @Test
    public void newUserHomeOpensOnImageToVideo() {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(main.findVisibleFragment() instanceof AiImgVideoBFragment);
    }
}
