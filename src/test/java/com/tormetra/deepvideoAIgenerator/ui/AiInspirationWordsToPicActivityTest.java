/*
 * Runs the words-to-picture demo from a fresh start, with no image permission or picker because
 * none is needed. The path runs from the home's square, to the demo list, to the make page. The
 * make page's intent back to MainActivity is then delivered to the kept home controller through
 * newIntent. That delivery is valid because the home is declared single-task in the manifest,
 * which the test asserts. Checks compare the server's "draw" task inputs with the gameplay, and
 * its result image with the last row's local file.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.ComponentName;

import androidx.recyclerview.widget.RecyclerView;

import app.AppContextHolder;

import com.tormetra.baselib.entities.AiPicDbDataEntity;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiDrawingFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.InspirationFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.InspirationFragmentTest;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.StandInRule;
import server.State;

import user.Finger;

/**
 * The inspiration square's 文生图 demos, from the stand-in, open the make page of the tapped gameplay;
 * "make the same" takes the gameplay to the running home's drawing tab, which draws the gameplay's
 * words and shows the stand-in's picture.
 */
@RunWith(RobolectricTestRunner.class)
public class AiInspirationWordsToPicActivityTest {
    /**
     * A class rule, so the server's log and tasks span the whole class.
     */
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    /**
     * The DAO session is a static, so it is cleared after each test to keep it from carrying into
     * the next.
     */
    @After
    public void closeDatabase() {
        DaoMigrationHelper.daoSession = null;
    }

    @Test
    public void makeTheSameDrawsTheGameplay() throws Exception {
        UserManage.userBean = null; // a new install: its free drawing not yet used
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        InspirationFragment square = InspirationFragmentTest.openSquare(home.get());
        // Function tabs load from the server, so row 0 exists only after this wait.
        StandInRule.await("function tabs", () -> square.horizontalAdapter.getItemCount() > 0);
        // the square's 文生图 tab lists that function's demos
        Finger.tap(Finger.row((RecyclerView) square.binding.fourthView, 0));
        Intent list = shadowOf(home.get()).getNextStartedActivity();
        InspirationPlayDemoActivity demos = Robolectric.buildActivity(InspirationPlayDemoActivity.class, list).setup().get();
        RecyclerView grid = (RecyclerView) demos.binding.secondInput;
        // The two demos are this function's demos on the server.
        StandInRule.await("demos", () -> grid.getAdapter().getItemCount() == 2);
        Finger.tap(Finger.row(grid, 0));
        Intent open = shadowOf(demos).getNextStartedActivity();
        assertEquals(AiInspirationWordsToPicActivity.class.getName(), open.getComponent().getClassName());

        // The page reads its gameplay from the demo's intent and loads the detail.
        AiInspirationWordsToPicActivity make = Robolectric.buildActivity(AiInspirationWordsToPicActivity.class, open).setup().get();
        StandInRule.await("gameplay", () -> make.gamePlayDetail != null);
        assertEquals("星空猫咪海报", make.gamePlayDetail.gameplayName);
        // overlayView is the "make the same" control, which starts MainActivity.
        Finger.tap(make.binding.overlayView);
        Intent back = shadowOf(make).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // the home is single-task: the running home gets the gameplay
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class), 0).launchMode);
        // Delivering to the existing controller is what a single-task launch does.
        home.newIntent(back);

        StandInRule.await("picture", () -> ShadowToast.showedToast("图片生成成功"));
        // the drawing is counted at the stand-in before the test ends (a later count would land on the next test's)
        StandInRule.await("the drawing counted", () -> STAND_IN.state().log().stream().anyMatch(line -> line.endsWith("/papp/reportaiboxusecount")));
        // After the new intent, the visible fragment is taken as the drawing tab.
        AiDrawingFragment tab = (AiDrawingFragment) home.get().findVisibleFragment();
        State.Task task = STAND_IN.state().tasks("draw", STAND_IN.appUser().code).get(0);
        assertEquals("星空猫咪海报", task.inputs.get("prompt"));
        assertEquals("101", task.inputs.get("gameplayId"));
        // The same-group id must travel with the gameplay id.
        assertEquals("1010", task.inputs.get("sameGroupId"));
        AiPicDbDataEntity row = (AiPicDbDataEntity) tab.historyAdapter.items.get(tab.historyAdapter.items.size() - 1);
        // The local file must hold exactly the bytes of the server's result image.
        assertArrayEquals(STAND_IN.server().file((String) task.result.get("imgUrl")), Files.readAllBytes(new File(row.picFilePath).toPath()));
    }
}
