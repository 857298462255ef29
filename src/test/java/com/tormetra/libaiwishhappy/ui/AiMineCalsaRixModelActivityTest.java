/*
 * Follows a user's own picture from the wish page's figure change entry through the figure page,
 * the picture picker and the crop page to a figure made on the test server and returned as the
 * wish page's choice. Each page is built from the intent the app started for it, and the test
 * waits on page fields while the server makes the figure. The checks tie the made figure's task id
 * and uploaded bytes on the server to the list item and to the AiMakeModelEntity sent back in the
 * result.
 */
package com.tormetra.libaiwishhappy.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.baselib.ui.SelectPictureActivityTest;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;
import com.tormetra.libaipicenhance.SyroLinActivityTest;
import com.tormetra.libaiwishhappy.AiCalsaRixMakeActivity;
import com.tormetra.libaiwishhappy.R;
import com.tormetra.libaiwishhappy.entities.AiMakeModelEntity;
import com.tormetra.libaiwishhappy.entities.AiMineModelEntity;
import com.tormetra.libaiwishhappy.mgr.AiCalsaRixTaskManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInRule;
import server.State;
import user.Eyes;
import user.Finger;

/**
 * 祝福视频's figures against the stand-in: the figure page opened from the wish page lists the
 * recommended figures of each tag; the user's own picture is picked, cropped and uploaded as a figure,
 * made while the page polls its state, and handed back to the wish page as the chosen figure.
 */
@RunWith(RobolectricTestRunner.class)
public class AiMineCalsaRixModelActivityTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @Test
    public void ownPictureBecomesChosenFigure() throws Exception {
        // Static app state and the chosen or ready-made figures are cleared so the wish page
        // starts from the server's recommended figure.
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        AiCalsaRixTaskManager.selectedModel = null; // a fresh process holds no chosen or ready-made figure
        AiCalsaRixTaskManager.preFigures = null;
        RuntimeEnvironment.getApplication().onCreate();
        SyroLinActivityTest.tapExploreEntry(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeTab.AI_WISH_HAPPY.id);
        AiCalsaRixMakeActivity wish = Robolectric.buildActivity(AiCalsaRixMakeActivity.class,
                StandInRule.started(AiCalsaRixMakeActivity.class)).setup().get();
        // The change entry is tapped only once the page holds a figure model.
        StandInRule.await("the recommended figure", () -> wish.uploadPicView.modelEntity != null, 100);

        Finger.tap(wish.uploadPicView.clickChangeView);
        // The figure page is opened for a result, so its intent comes from the wish page's shadow.
        Intent figuresIntent = shadowOf(wish).getNextStartedActivityForResult().intent;
        assertEquals(AiMineCalsaRixModelActivity.class.getName(), figuresIntent.getComponent().getClassName());
        AiMineCalsaRixModelActivity figures = Robolectric.buildActivity(AiMineCalsaRixModelActivity.class, figuresIntent).setup().get();
        // The page is ready once its tag tabs, its figure list and the user's own list have all
        // loaded.
        StandInRule.await("the tags, their figures and the user's own", () -> figures.tabLayout.getTabCount() == 4
                && figures.adapter.items.size() == 3 && figures.modelListView.recyclerView.getAdapter().getItemCount() > 0, 100);

        // the upload cell opens the popup, whose album entry opens the picker, then the crop page
        RecyclerView mine = figures.modelListView.recyclerView;
        // Row 0 of the user's own list is the upload cell; the made figure later appears after it,
        // at index 1.
        Finger.tap(Finger.row(mine, 0).findViewById(R.id.frame_upload_module));
        Eyes.read(figures.modelListView.humanPicReminder.albumUploadText);
        Finger.tap(figures.modelListView.humanPicReminder.albumUploadText);
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectPictureActivity.class.getName(), pick.getComponent().getClassName());
        // A 600×800 JPEG written to the app's cache serves as the user's photo for the picker to
        // return.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        SelectPictureActivityTest.pickOne(pick, photo);
        // Picking the photo leads straight to the crop page, whose intent the application's queue
        // now holds.
        Intent cropIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AiCalsaRixRestoreActivity.class.getName(), cropIntent.getComponent().getClassName());
        AiCalsaRixRestoreActivity crop = Robolectric.buildActivity(AiCalsaRixRestoreActivity.class, cropIntent).setup().get();
        // The crop page is given a second on the main looper before its confirm tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Finger.tap(crop.binding.inputText);

        // uploaded, then polled until made; the made figure is then chosen in the list
        StandInRule.await("the figure made", () -> figures.modelListView.adapter.items.size() > 1
                && ((AiMineModelEntity) figures.modelListView.adapter.items.get(1)).getIsSuccess(), 500);
        State.Task figure = STAND_IN.state().tasks("wish_figure", UserManage.getUserCode()).get(0);
        // The list item's taskId must match the server's wish_figure task, linking what the page
        // shows to what the server made.
        assertEquals(figure.id, ((AiMineModelEntity) figures.modelListView.adapter.items.get(1)).taskId);
        byte[] uploaded = STAND_IN.server().file(figure.inputs.get("url"));
        assertTrue(uploaded != null && uploaded.length > 0);
        // Checking the made figure's row makes it the list's selected model.
        Finger.tap(Finger.row(mine, 1).findViewById(R.id.view_func_checked));
        assertEquals(figure.id, figures.modelListView.getSelectedModel().taskId);

        Finger.tap(figures.confirmButton);
        assertEquals(Activity.RESULT_OK, shadowOf(figures).getResultCode());
        // The chosen figure returns as a Serializable AiMakeModelEntity under KEY_BUNDLE_DATA in
        // the result intent.
        AiMakeModelEntity chosen = (AiMakeModelEntity) shadowOf(figures).getResultIntent().getSerializableExtra("KEY_BUNDLE_DATA");
        // makeUrl is the URL the figure was uploaded to, while showUrl must serve those same
        // bytes.
        assertEquals(figure.inputs.get("url"), chosen.makeUrl);
        assertArrayEquals(uploaded, STAND_IN.server().file(chosen.showUrl));
    }
}
