/*
 * Both tests share one class-level StandInRule server and read its results through
 * STAND_IN.appUser() and STAND_IN.state(). The first test earns its two ledger entries through app
 * calls, checks the server balance, and only then reaches the page through the personal center's
 * row. The second test writes fifteen entries straight into the server's ledger. It then counts
 * the page's requests by filtering the server log on the record path.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.tormetra.baselib.entities.AiPointsHistoryEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.libimgvideo.viewmodel.ImgVideoTaskViewModel;
import com.tormetra.libimgvideo.entities.ImageToVideoPatam;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInRule;

import user.Finger;

/**
 * Points ledger: after the VIP's daily sign-in and a words-to-video task, "点数明细" lists the spend and the grant,
 * newest first, each with the balance it left.
 */
@RunWith(RobolectricTestRunner.class)
public class AiConsumptionActivityTest {
    /**
     * One server serves every test here, so its log and users carry over between tests.
     */
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    /** The stored user outlives the test in a static: the next test starts from the one its app loads. */
    @After
    public void forgetUser() {
        UserManage.userBean = null;
    }

    @Test
    public void ledgerListsTheSignInGrantAndTheSpend() {
        // The user starts at 30 points: the grant's balance of 50 minus its +20.
        MainActivity main = MainActivitySignInTest.vipHome(STAND_IN, "LEDGER0001", 30);
        main.checkDailySignIn();
        // The task is submitted only after the grant is seen in the user bean, so the spend is the
        // newer of the two entries.
        StandInRule.await("the sign-in", () -> UserManage.getUserBean().signGivePointsTimeMillis > 0);
        ImageToVideoPatam words = new ImageToVideoPatam(); // words to video, as its page submits it
        words.videoType = 4;
        words.prompt = "海边日落";
        ImgVideoTaskViewModel task = new ImgVideoTaskViewModel();
        task.submitImageToVideo(words);
        StandInRule.await("the task", () -> task.imageResult.getValue() != null);
        // Traced balance: 30 + 20 − 10 = 40, read from the server's record of the user.
        assertEquals(40, STAND_IN.appUser().points);

        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        // The page is built from the intent the row fires, so any extras the center adds are kept.
        Intent next = PersonalCenterRows.click(center, "点数明细", AiConsumptionActivity.class);
        AiConsumptionActivity page = Robolectric.buildActivity(AiConsumptionActivity.class, next).setup().get();
        StandInRule.await("the ledger", () -> page.pointsAdapter.getItemCount() == 2);
        // Index 0 holds the spend, the later entry, which puts the list newest first.
        AiPointsHistoryEntity spend = (AiPointsHistoryEntity) page.pointsAdapter.items.get(0);
        assertEquals("-10", spend.changePoints);
        assertEquals("40", spend.balancePoints);
        AiPointsHistoryEntity grant = (AiPointsHistoryEntity) page.pointsAdapter.items.get(1);
        assertEquals("+20", grant.changePoints);
        assertEquals("50", grant.balancePoints);
        assertEquals("会员每日签到赠送", grant.notes);
        assertFalse(page.loadingView.isShowing());
    }

    @Test
    public void scrollingOnAtTheBottomAsksForTheNextPageOnce() {
        MainActivitySignInTest.vipHome(STAND_IN, "LEDGER0002", 30);
        // Fifteen entries of −1; the first page shows 10, which leaves 5 for the next page.
        for (int i = 0; i < 15; i++) {
            STAND_IN.appUser().ledger(-1, "使用AI绘画");
        }
        // This is a baseline, because the shared log may already hold requests from the other
        // test.
        long asked = ledgerRequests();
        AiConsumptionActivity page = Robolectric.buildActivity(AiConsumptionActivity.class).setup().get();
        StandInRule.await("the first page", () -> page.pointsAdapter.getItemCount() == 10);
        synchronized (STAND_IN.appUser().ledger) { // the next page is slow to come while the finger scrolls on
            // Row 9 is the last of the 10 loaded, so it reaches the bottom; scrolling back to row
            // 0 and down again tests that a second bottom-reach while the page is pending sends no
            // new request.
            Finger.row(page.binding.mainList, 9);
            Finger.row(page.binding.mainList, 0);
            Finger.row(page.binding.mainList, 9);
        }
        StandInRule.await("the next page", () -> page.pointsAdapter.getItemCount() >= 15);
        // The count is asked + 2: one request for the first page and one for the next, none for
        // the repeated scroll.
        assertEquals(asked + 2, ledgerRequests());
        assertEquals(15, page.pointsAdapter.getItemCount());
    }

    private static long ledgerRequests() {
        return STAND_IN.state().log().stream().filter(line -> line.endsWith("/quatetor/points_use_record")).count();
    }
}
