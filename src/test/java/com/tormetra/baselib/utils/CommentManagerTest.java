package com.tormetra.baselib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.PopupWindow;

import app.AppContextHolder;

import com.tormetra.baselib.R;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import razerdp.basepopup.BasePopupInitializer;
import razerdp.basepopup.BasePopupSDK;

/**
 * Rate-the-app prompt: on a VIP's second entry the main page asks for a rating (offline it asks without the server's
 * say-so); "去评价" needs the network, and then opens the app store and never asks again.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentManagerTest {

    /**
     * In the app the popup library starts from its provider in the manifest, which Robolectric does not start: it
     * tracks the activity in front, where a popup made with the application context shows.
     */
    private void startPopupLibrary() throws Exception {
        stopPopupLibrary();
        Robolectric.setupContentProvider(BasePopupInitializer.class);
    }

    /** Leaves the library as the other tests find it: not started, no activity in front. */
    @After
    public void stopPopupLibrary() throws Exception {
        Field app = BasePopupSDK.class.getDeclaredField("mApplicationContext");
        app.setAccessible(true);
        app.set(null, null);
        Field top = BasePopupSDK.class.getDeclaredField("mTopActivity");
        top.setAccessible(true);
        top.set(BasePopupSDK.getInstance(), null);
    }

    @Test
    public void vipSecondEntryAsksForRatingAndOpensStore() throws Exception {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        CommentManager.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        startPopupLibrary();
        ConfigPreferences.getPreferences().edit().putInt("user_vip", 1).commit(); // the prompt is for VIPs
        UserManage.getUserBean().attributionAdType = 5; // opens on the explore tab
        UserManage.getUserBean().appEnterCount = 1; // this start is the second entry
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup.getContentView().findViewById(R.id.tv_go_comment));
        assertTrue(popup.isShowing());

        popup.getContentView().findViewById(R.id.tv_go_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("无法连接到网络"));
        assertFalse(UserManage.getUserBean().hadCommented);

        shadowOf(cm).setActiveNetworkInfo(online);
        CommentManager.getInstance().showCommentPop(0);
        shadowOf(Looper.getMainLooper()).idle();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_go_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UserManage.getUserBean().hadCommented);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
    }
}
