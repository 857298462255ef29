package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.AppContextHolder;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.libimgvideo.ui.fragment.AiImgVideoBFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen: a new user's home opens on the image-to-video tab (the VIP sign-in: MainActivitySignInTest). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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
