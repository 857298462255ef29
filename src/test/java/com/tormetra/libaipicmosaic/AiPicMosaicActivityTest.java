package com.tormetra.libaipicmosaic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.baselib.ui.SelectPictureActivityTest;
import com.tormetra.baselib.widgets.QuateTorTopBarView;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;
import com.tormetra.deepvideoAIgenerator.ui.QuateTorHistoryPagerActivity;
import com.tormetra.libaipicenhance.SyroLinActivityTest;
import com.tormetra.libaipicmosaic.entities.AiPicMosaicHistoryEntity;
import com.tormetra.libaipicmosaic.fragment.AiPicMosaicHistoryFragment;
import com.tormetra.libaipicmosaic.ui.AiPicSmearActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInRule;
import server.State;

import user.Finger;

/**
 * 局部重绘 against the stand-in: from the explore grid, a picked picture passes the audit and opens
 * the smear page; a stroke there enables the redraw button (清除 takes it back), which sends the
 * picture, the smeared area and its mask; the works list shows the repainted picture once the task
 * is done.
 */
@RunWith(RobolectricTestRunner.class)
public class AiPicMosaicActivityTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    /** A finger's stroke over the picture on the smear page, until the redraw button takes it. */
    private static void stroke(AiPicSmearActivity smearPage) {
        // Window coordinates of the smear view's top-left corner, so the offsets below land inside
        // the view wherever it is laid out: down at (x+40, y+60), move to (x+100, y+120), up at
        // (x+130, y+150).
        int[] at = new int[2];
        Finger.reach(smearPage.smearView).getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        View window = smearPage.getWindow().getDecorView();
        // Sending the events through the decor view routes them like real touches; all three share
        // one down time, with event times 0, 50 and 100 ms after it.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 40, at[1] + 60, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, at[0] + 100, at[1] + 120, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, at[0] + 130, at[1] + 150, 0));
        // Both conditions are awaited because the redraw sends the mask, so an enabled button
        // without a mask path is not yet ready to tap.
        StandInRule.await("redraw button", () -> smearPage.bornView.clickableView.isEnabled() && smearPage.maskPath != null);
    }

    @Test
    public void smearedPictureIsRepaintedAndListed() throws Exception {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SyroLinActivityTest.tapExploreEntry(main, HomeTab.AI_PIC_MOSAIC.id);
        AiPicMosaicActivity page = Robolectric.buildActivity(AiPicMosaicActivity.class, StandInRule.started(AiPicMosaicActivity.class)).setup().get();
        Finger.tap(page.clickUploadView);

        // the user's picture, picked in the picker
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "street.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // This 300 by 400 size comes back as "300:400" in the task's inputs and as the
            // result's width of 300.
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SelectPictureActivityTest.pickOne(StandInRule.started(SelectPictureActivity.class), picture);
        AiPicSmearActivity smearPage = Robolectric.buildActivity(AiPicSmearActivity.class, StandInRule.started(AiPicSmearActivity.class)).setup().get();
        // a finger's stroke over the picture enables the redraw; 清除 takes it back, and a new stroke is sent
        stroke(smearPage);
        // Clearing must disable the button again, which is why a second stroke is needed before
        // submitting.
        Finger.tap(smearPage.clearTv);
        assertFalse(smearPage.bornView.clickableView.isEnabled());
        stroke(smearPage);
        Finger.tap(smearPage.bornView.clickableView);
        // Submitting closes the smear page with RESULT_OK rather than waiting on the result there.
        StandInRule.await("repaint started", smearPage::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(smearPage).getResultCode());
        // Only redraw tasks of the app user's code are read; get(0) is the single one this test
        // makes.
        State.Task task = STAND_IN.state().tasks("redraw", STAND_IN.appUser().code).get(0);
        assertEquals("300:400", task.inputs.get("size"));

        // the works list shows the repainted picture once the task is done
        Finger.tap(((QuateTorTopBarView) page.binding.quateTorTopBar).historyView);
        QuateTorHistoryPagerActivity works = Robolectric.buildActivity(QuateTorHistoryPagerActivity.class,
                StandInRule.started(QuateTorHistoryPagerActivity.class)).setup().get();
        AiPicMosaicHistoryFragment list = (AiPicMosaicHistoryFragment) works.pagerAdapter.getPageAt(
                works.pagerAdapter.indexOfTabId(HomeTab.AI_PIC_MOSAIC.id));
        StandInRule.await("listed", () -> list.adapter.items.size() == 1);
        // Moves the main looper's clock ahead so the list's polling of the task can run before the
        // status is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        StandInRule.await("repainted", () -> list.adapter.items.get(0).taskStatus == 100);
        AiPicMosaicHistoryEntity.ImgInfo made = list.adapter.items.get(0).imgInfos.get(0);
        // imgUrl holds the server's address and getImgUrl the local copy, as the byte comparison
        // below shows; the copy is written after the status change, hence this wait.
        StandInRule.await("picture kept", () -> new File(made.getImgUrl()).isFile());
        assertArrayEquals(STAND_IN.server().file(made.imgUrl), Files.readAllBytes(new File(made.getImgUrl()).toPath()));
        assertEquals(300, BitmapFactory.decodeFile(made.getImgUrl()).getWidth());
        // its row shows that kept picture, not the uploaded one
        RecyclerView rows = (RecyclerView) list.binding.thirdView;
        // The Glide request bound to the row's image carries the local path as its model, proving
        // the row loads the kept picture and not the uploaded one.
        StandInRule.await("the row's picture", () -> String.valueOf(new DrawableImageViewTarget(
                Finger.row(rows, 0).findViewById(R.id.img_normal_pic)).getRequest()).contains("[model=" + made.getImgUrl() + ","));
        Finger.reach(Finger.row(rows, 0).findViewById(R.id.img_normal_pic));
    }
}
