package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.deepvideoAIgenerator.R;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInRule;
import server.State;
import subscription.SubscriptionFragment;
import user.Eyes;
import user.Finger;

/**
 * Auto-renew settings: a VIP sees the subscription from the server and cancels the renewal; back on the page the
 * refund is offered, asks for a reason (none chosen is refused) and is applied for with the chosen one.
 */
@RunWith(RobolectricTestRunner.class)
public class RenewalUnsubscribeActivityV2Test {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    /**
     * Each call builds a new page from the center's intent, so the second call shows the state
     * after the cancellation rather than the first page's cached state.
     */
    private static SubscriptionFragment openSettings(PersonalCenterActivity center) {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // started only when the manifest registers it
        Intent next = PersonalCenterRows.click(center, "自动续费设置", RenewalUnsubscribeActivityV2.class);
        RenewalUnsubscribeActivityV2 page = Robolectric.buildActivity(RenewalUnsubscribeActivityV2.class, next).setup().get();
        SubscriptionFragment fragment = (SubscriptionFragment) page.getSupportFragmentManager()
                .findFragmentById(page.viewBinding.frameContainer.getId());
        StandInRule.await("the subscription", () -> fragment.subscribeEntity != null
                && fragment.binding.hintText.getText().toString().startsWith("会员到期时间："));
        return fragment;
    }

    /**
     * findViewById gives null for an id the latest popup lacks, so a lookup made before its popup
     * opens fails at the cast or tap.
     */
    private static View popupView(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    /** The stored user outlives the test in a static: the next test starts from the one its app loads. */
    @After
    public void forgetUser() {
        UserManage.userBean = null;
    }

    @Test
    public void cancelsRenewalThenAppliesForRefundWithReason() {
        // commit writes synchronously, so the code is stored before the center starts.
        ConfigPreferences.getPreferences().edit().putString("user_code", "RENEW00001").commit();
        PersonalCenterActivity center = PersonalCenterRows.open();
        State.User user = STAND_IN.payForAppUser(100);

        SubscriptionFragment fragment = openSettings(center);
        // One control whose label follows the state: 取消自动续费 while subscribed, 联系我们 after
        // cancelling, 申请退费 once refundable.
        TextView button = (TextView) fragment.binding.card;
        assertTrue(fragment.subscribed);
        assertEquals("取消自动续费", button.getText().toString());
        Finger.tap(button);
        Eyes.read((TextView) popupView(R.id.tv_dialog_msg));
        Finger.tap(popupView(R.id.tv_correct)); // 确定取消
        StandInRule.await("the renewal cancelled", () -> "联系我们".contentEquals(button.getText()));
        assertTrue(!fragment.subscribed);

        SubscriptionFragment again = openSettings(center);
        assertTrue(again.refundable);
        assertEquals("申请退费", ((TextView) again.binding.card).getText().toString()); // offered, not applied for unasked
        Finger.tap(again.binding.card);
        Eyes.read((TextView) popupView(R.id.tv_apply_refund));
        Finger.tap(popupView(R.id.tv_apply_refund));
        // A reference is kept so the closed reasons popup can be checked after later lookups move
        // on to newer popups.
        PopupWindow asked = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Finger.tap(popupView(R.id.iv_close)); // the user closes the reasons and applies again
        assertFalse(asked.isShowing());
        // Tapping the card and apply again opens a new reasons popup; every lookup below reads
        // that one.
        Finger.tap(again.binding.card);
        Finger.tap(popupView(R.id.tv_apply_refund));
        View submit = popupView(R.id.title_button);
        RecyclerView reasons = (RecyclerView) popupView(R.id.reason_list);
        AiInspirationPicSingActivityTest.fingerSizedApart(popupView(R.id.iv_close), Finger.row(reasons, 1),
                Finger.row(reasons, 3), popupView(R.id.other_reason_et), submit);
        // With no reason ticked, submit only shows a toast and goes no further.
        Finger.tap(submit);
        assertTrue(ShadowToast.showedToast("请选择申请原因"));
        View chosen = Finger.row(reasons, 1);
        assertEquals("功能未满足", Eyes.read(chosen.findViewById(R.id.checkbox)));
        Finger.tap(chosen);
        Finger.tap(submit);
        Eyes.read((TextView) popupView(R.id.tv_dialog_msg));
        Finger.tap(popupView(R.id.tv_correct)); // 确定申请退款
        // The app marks the finished application by setting is_renewal in its preferences.
        StandInRule.await("the refund applied for", () -> ConfigPreferences.getPreferences().getBoolean("is_renewal", false));
        assertTrue(user.messages.values().stream().anyMatch(m -> String.valueOf(m.get("tip")).contains("功能未满足")));
        assertTrue(user.vip); // a person handles the refund; the VIP stays until then
    }
}
