package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.tormetra.baselib.entities.AiPointsHistoryEntity;
import com.tormetra.baselib.mgr.UserManage;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInRule;

/** Points ledger: after the VIP's daily sign-in, "点数明细" lists the grant with the balance it left. */
@RunWith(RobolectricTestRunner.class)
public class AiConsumptionActivityTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    /** The stored user outlives the test in a static: the next test starts from the one its app loads. */
    @After
    public void forgetUser() {
        UserManage.userBean = null;
    }

    @Test
    public void ledgerListsTheSignInGrant() {
        MainActivity main = MainActivitySignInTest.vipHome(STAND_IN, "LEDGER0001", 30);
        main.checkDailySignIn();
        StandInRule.await("the sign-in", () -> UserManage.getUserBean().signGivePointsTimeMillis > 0);

        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        Intent next = PersonalCenterRows.click(center, "点数明细", AiConsumptionActivity.class);
        AiConsumptionActivity page = Robolectric.buildActivity(AiConsumptionActivity.class, next).setup().get();
        StandInRule.await("the ledger", () -> page.pointsAdapter.getItemCount() == 1);
        AiPointsHistoryEntity row = (AiPointsHistoryEntity) page.pointsAdapter.items.get(0);
        assertEquals("+20", row.changePoints);
        assertEquals("50", row.balancePoints);
        assertEquals("会员每日签到赠送", row.notes);
        assertFalse(page.loadingView.isShowing());
    }
}
