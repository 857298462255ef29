package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;

import app.AppContextHolder;

import com.tormetra.baselib.mgr.UserManage;

import java.util.Calendar;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInRule;

/** VIP daily sign-in: a VIP's home asks the server for the day's points once; later that day it asks nothing. */
@RunWith(RobolectricTestRunner.class)
public class MainActivitySignInTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    /** Opens the home screen for a VIP user with these points and waits for its user info. */
    static MainActivity vipHome(StandInRule standIn, String userCode, int points) {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        UserManage.getUserBean().userCode = userCode;
        UserManage.saveUserBean();
        standIn.payForAppUser(points);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandInRule.await("the VIP user info", () -> UserManage.isVip() && UserManage.getUserPoints() == points);
        return main;
    }

    static long signInRequests() {
        return STAND_IN.state().log().stream().filter(line -> line.endsWith("/papp/vipsigngivepoints")).count();
    }

    /** The stored user outlives the test in a static: the next test starts from the one its app loads. */
    @After
    public void forgetUser() {
        UserManage.userBean = null;
    }

    @Test
    public void vipGetsTheDaysPointsOnce() {
        MainActivity main = vipHome(STAND_IN, "SIGNIN0001", 50);

        main.checkDailySignIn();
        StandInRule.await("the sign-in", () -> UserManage.getUserBean().signGivePointsTimeMillis > 0);
        // the user info the home's start and this check asked for may answer with the balance before the sign-in
        STAND_IN.awaitQuiet("the user info asked for before the sign-in");
        assertEquals(70, STAND_IN.appUser().points);

        main.checkDailySignIn(); // later the same day: only the user info is reloaded
        StandInRule.await("the new balance", () -> UserManage.getUserPoints() == 70);
        assertEquals(1, signInRequests());
        assertEquals(70, STAND_IN.appUser().points);
    }

    @Test
    public void aSignInOnTheSameDateLastYearIsNotToday() {
        MainActivity main = vipHome(STAND_IN, "SIGNIN0002", 50);
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        UserManage.getUserBean().signGivePointsTimeMillis = lastYear.getTimeInMillis();

        main.checkDailySignIn();
        StandInRule.await("the sign-in", () -> UserManage.getUserBean().signGivePointsTimeMillis > lastYear.getTimeInMillis());
    }
}
