package com.tormetra.baselib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.AppContextHolder;

import com.tormetra.baselib.R;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationPicSingActivityTest;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import razerdp.basepopup.BasePopupSDK;
import server.StandInRule;
import user.Eyes;
import user.Finger;

/**
 * Rate-the-app prompt: on a VIP's second start the home screen asks the server whether to prompt (it does for the
 * store channels); "去评价" opens the channel's app store, and for Huawei the rating is reported to the server, which
 * prompts that channel no more.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentManagerTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    /** Leaves the library (and the stored user) as the other tests find them: not started, no activity in front. */
    @After
    public void stopPopupLibrary() throws Exception {
        UserManage.userBean = null;
        Field app = BasePopupSDK.class.getDeclaredField("mApplicationContext");
        app.setAccessible(true);
        app.set(null, null);
        Field top = BasePopupSDK.class.getDeclaredField("mTopActivity");
        top.setAccessible(true);
        top.set(BasePopupSDK.getInstance(), null);
    }

    private static MainActivity start() {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        CommentManager.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void vipSecondStartAsksAndHuaweiRatingIsReported() throws Exception {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        UserManage.getUserBean().userCode = "RATE000001";
        UserManage.getUserBean().umChannel = "huawei"; // the store channel the build ships under
        UserManage.saveUserBean();
        STAND_IN.payForAppUser(10);
        start(); // the first start learns the user is a VIP
        StandInRule.await("the VIP user info", UserManage::isVip);
        StandInRule.startProviders(); // the popup library tracks the page in front, where a popup made on the app shows

        MainActivity main = start(); // the second start
        StandInRule.await("the rating prompt", () -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && popup.getContentView().findViewById(R.id.tv_go_comment) != null;
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AiInspirationPicSingActivityTest.fingerSizedApart(popup.getContentView().findViewById(R.id.tv_go_comment),
                popup.getContentView().findViewById(R.id.tv_after_moment)); // 去评价 and 稍后再说
        assertEquals("去评价", Eyes.read((TextView) popup.getContentView().findViewById(R.id.tv_go_comment)));
        Finger.tap(popup.getContentView().findViewById(R.id.tv_go_comment));
        assertTrue(UserManage.getUserBean().hadCommented);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.huawei.appmarket", store.getPackage());
        assertEquals(main.getPackageName(), store.getStringExtra("APP_PACKAGENAME"));
        StandInRule.await("the rating reported",
                () -> STAND_IN.state().log().stream().anyMatch(line -> line.endsWith("/service/commentreport")));
        assertEquals(false, CommentManager.isShowComment()); // this channel is not asked again
    }
}
