package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import app.AppContextHolder;

import com.tormetra.baselib.R;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.pop.PopKFTeach;
import com.tormetra.baselib.ui.ProtocolWebActivity;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiExploreFragment;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import server.StandInRule;
import user.Eyes;
import user.Finger;

/**
 * Account centre: it shows the VIP's points from the server's user info, the user ID masked, copies the whole ID (its row,
 * the avatar and the help popup's button), shows the app's version, opens the third-party list page, and deleting the
 * account resets the header to "log in".
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    /** The stored user outlives the test in a static: the next test starts from the one its app loads. */
    @After
    public void forgetUser() {
        UserManage.userBean = null;
    }

    @Test
    public void showsServerUserCopiesIdAndDeletesAccount() {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        ConfigPreferences.getPreferences().edit().putString("user_code", "ABCD123456WXYZ").commit();
        ConfigPreferences.setUserState(0); // logged in
        STAND_IN.payForAppUser(80);
        // the explore tab's account icon
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Finger.tap(main.tabLayout.getTabAt(4).view);
        StandInRule.await("the explore tab", () -> main.findVisibleFragment() instanceof AiExploreFragment);
        AiExploreFragment explore = (AiExploreFragment) main.findVisibleFragment();
        AiInspirationPicSingActivityTest.fingerSizedApart(explore.binding.topBarView, explore.binding.listContainer); // works, account
        Finger.tap(explore.binding.listContainer);
        Intent next = StandInRule.started(PersonalCenterActivity.class);
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class, next).setup().get();
        StandInRule.await("the points from the user info",
                () -> "剩余点数：80".contentEquals(center.vipCardWidget.pointsText.getText()));
        assertTrue(UserManage.isVip());

        AiInspirationPicSingActivityTest.fingerSizedApart(PersonalCenterRows.row(center.funcContainer, "当前版本"),
                PersonalCenterRows.row(center.funcContainer, "站内消息")); // rows a finger's size, apart
        View idRow = PersonalCenterRows.row(center.funcContainer, "用户ID");
        assertTrue(PersonalCenterRows.row(center.funcContainer, "ABCD*********WXYZ") == idRow);
        Finger.tap(idRow);
        ClipboardManager clipboard = (ClipboardManager) center.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ABCD123456WXYZ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        clipboard.clearPrimaryClip();
        Finger.tap(center.avatarView); // the avatar copies the ID too
        assertEquals("ABCD123456WXYZ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        View versionRow = Finger.reach(PersonalCenterRows.row(center.funcContainer, "当前版本"));
        assertTrue(PersonalCenterRows.row(center.funcContainer, "版本 1.0") == versionRow); // the build's version (pom.xml)

        Intent list = PersonalCenterRows.click(center, "第三方信息共享清单", ProtocolWebActivity.class);
        assertEquals("https://privacy.example/SdkPrivacy?a=deepvideoai", list.getStringExtra("PROTOCOL_URL"));

        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, -1)); // the help video still loads
        Finger.tap(PersonalCenterRows.row(center.funcContainer, "客服反馈")); // the help popup's button copies the ID
        PopKFTeach help = center.funcContainer.kfTeachPop;
        Eyes.read(help.actionButton);
        Finger.tap(help.actionButton);
        assertTrue(ShadowToast.showedToast("复制成功"));
        Finger.tap(help.closeImage);

        Finger.tap(PersonalCenterRows.row(center.funcContainer, "注销账号"));
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Eyes.read(confirm.getContentView().findViewById(R.id.tv_dialog_msg));
        Finger.tap(confirm.getContentView().findViewById(R.id.tv_correct));
        assertTrue(ShadowToast.showedToast("账号注销成功"));
        assertEquals("立即登录", center.actionText.getText().toString());
        assertEquals(-1, ConfigPreferences.getPreferences().getInt("user_state", 0));

        AiInspirationPicSingActivityTest.fingerSizedApart(center.backButton, center.avatarView); // close, avatar
        Finger.tap(center.backButton);
        assertTrue(center.isFinishing());
    }
}
