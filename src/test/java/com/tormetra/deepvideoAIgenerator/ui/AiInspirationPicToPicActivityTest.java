/*
 * Drives the picture-to-picture demo from a fresh app start through to the finished drawing. The
 * home's ActivityController is kept, and the picker callback and make tap are driven by hand. The
 * make page's started intent is delivered back to that same home through newIntent, where the
 * drawing tab picks it up. Assertions read the server's "draw" task inputs and compare its image
 * bytes with the file behind the tab's last history row.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.AppContextHolder;
import app.ai.model.HomeFunTab;

import com.tormetra.baselib.entities.AiPicDbDataEntity;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiDrawingFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.InspirationFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.InspirationFragmentTest;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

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
 * The inspiration square's 图生图 demo opens its make page with the stand-in's gameplay;
 * making without a picture is refused; the user's picture, made the same, goes to the home's
 * drawing tab, which has the stand-in draw the gameplay on it.
 */
@RunWith(RobolectricTestRunner.class)
public class AiInspirationPicToPicActivityTest {
    /**
     * A class rule: one server for every test here.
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
    public void ownPictureIsDrawnAsTheGameplay() throws Exception {
        UserManage.userBean = null; // a new install: its free drawing not yet used
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The controller is kept so that newIntent can reach this same home later.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        InspirationFragment square = InspirationFragmentTest.openSquare(home.get());
        // Tabs arrive from the server, so the tap waits for them.
        StandInRule.await("function tabs", () -> square.horizontalAdapter.getItemCount() > 0);
        // the square's 图生图 tab lists that function's demo
        Finger.tap(Finger.row((RecyclerView) square.binding.fourthView, square.horizontalAdapter.items.indexOf(HomeFunTab.PicToPic)));
        InspirationPlayDemoActivity demos = Robolectric.buildActivity(InspirationPlayDemoActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        RecyclerView grid = (RecyclerView) demos.binding.secondInput;
        // This function has exactly one demo.
        StandInRule.await("demos", () -> grid.getAdapter().getItemCount() == 1);
        Finger.tap(Finger.row(grid, 0));
        Intent open = shadowOf(demos).getNextStartedActivity();
        // This checks that the demo routes to the picture-to-picture make page.
        assertEquals(AiInspirationPicToPicActivity.class.getName(), open.getComponent().getClassName());
        AiInspirationPicToPicActivity make = Robolectric.buildActivity(AiInspirationPicToPicActivity.class, open).setup().get();
        StandInRule.await("gameplay", () -> make.playDetail != null);

        // divider serves as the make control; with no picture it is refused.
        Finger.tap(make.binding.divider);
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        // the picker, opened from the upload box, hands back the user's picture
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cat.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Landscape 400×300, which reduces to 400:300 = 4:3, the imgSize asserted below.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalPictureVideoResult picked = new LocalPictureVideoResult();
        picked.filePath = photo.getPath();
        Finger.tap(make.binding.bottomPanel);
        Intent picker = StandInRule.started(SelectPictureActivity.class);
        // The picker is played by its static callback, keyed by the param_key it was started with.
        SelectPictureActivity.resultCallback.onVideoSelected(picked, picker.getStringExtra("param_key"));
        // Lets the picked picture settle on the main thread before the make tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Finger.tap(make.binding.divider);
        // The make page's started intent is handed to the running home rather than to a new one.
        home.newIntent(shadowOf(make).getNextStartedActivity());

        // The toast marks the drawing as done in the app.
        StandInRule.await("picture", () -> ShadowToast.showedToast("图片生成成功"));
        // the drawing is counted at the stand-in before the test ends (a later count would land on the next test's)
        StandInRule.await("the drawing counted", () -> STAND_IN.state().log().stream().anyMatch(line -> line.endsWith("/papp/reportaiboxusecount")));
        // The first "draw" task for this user is the one just made.
        State.Task task = STAND_IN.state().tasks("draw", STAND_IN.appUser().code).get(0);
        assertEquals("水彩风格重绘", task.inputs.get("prompt"));
        assertEquals("200", task.inputs.get("promptType"));
        // The gameplay id must travel with the task as a string.
        assertEquals("104", task.inputs.get("gameplayId"));
        assertEquals("4:3", task.inputs.get("imgSize"));
        // The drawing tab is whichever fragment the home shows after the new intent.
        AiDrawingFragment tab = (AiDrawingFragment) home.get().findVisibleFragment();
        // The last history row is taken as the new drawing.
        AiPicDbDataEntity row = (AiPicDbDataEntity) tab.historyAdapter.items.get(tab.historyAdapter.items.size() - 1);
        // The saved local file must hold exactly the bytes of the server's result image.
        assertArrayEquals(STAND_IN.server().file((String) task.result.get("imgUrl")), Files.readAllBytes(new File(row.picFilePath).toPath()));
    }
}
