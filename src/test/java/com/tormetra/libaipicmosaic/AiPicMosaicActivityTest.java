package com.tormetra.libaipicmosaic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.entities.QuateTorExploreEntity;
import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.deepvideoAIgenerator.ui.HistoryDeleteClickListener;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;
import com.tormetra.deepvideoAIgenerator.ui.QuateTorHistoryPagerActivity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiExploreFragment;
import com.tormetra.libaipicmosaic.entities.AiPicMosaicHistoryEntity;
import com.tormetra.libaipicmosaic.fragment.AiPicMosaicHistoryFragment;
import com.tormetra.libaipicmosaic.ui.AiPicSmearActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInRule;
import server.State;

/**
 * 局部重绘 against the stand-in: from the explore grid, a picked picture passes the audit and opens
 * the smear page; a stroke there enables the redraw button, which sends the picture, the smeared
 * area and its mask; the works list shows the repainted picture once the task is done, and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class AiPicMosaicActivityTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @Test
    public void smearedPictureIsRepaintedListedAndDeleted() throws Exception {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabLayout.selectTab(main.tabLayout.getTabAt(4), true);
        StandInRule.await("explore tab", () -> main.findVisibleFragment() instanceof AiExploreFragment);
        AiExploreFragment explore = (AiExploreFragment) main.findVisibleFragment();
        List<Object> items = new ArrayList<>(explore.gridAdapter.items);
        items.addAll(explore.bottomAdapter.items);
        for (Object item : items) {
            if (((QuateTorExploreEntity) item).funcId == HomeTab.AI_PIC_MOSAIC.id) {
                explore.onItemSelected(null, item, 0);
            }
        }
        AiPicMosaicActivity page = Robolectric.buildActivity(AiPicMosaicActivity.class, StandInRule.started(AiPicMosaicActivity.class)).setup().get();
        page.clickUploadView.performClick();
        assertNotNull(StandInRule.started(SelectPictureActivity.class));

        // the picker hands back the user's picture
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "street.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalPictureVideoResult picked = new LocalPictureVideoResult();
        picked.filePath = picture.getAbsolutePath();
        SelectPictureActivity.resultCallback.onVideoSelected(picked, "");
        AiPicSmearActivity smearPage = Robolectric.buildActivity(AiPicSmearActivity.class, StandInRule.started(AiPicSmearActivity.class)).setup().get();
        smearPage.smearView.measure(600, 800);
        smearPage.smearView.layout(0, 0, 600, 800);
        long now = SystemClock.uptimeMillis();
        smearPage.smearView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 300, 0));
        smearPage.smearView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 300, 400, 0));
        smearPage.smearView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 350, 450, 0));
        StandInRule.await("redraw button", () -> smearPage.bornView.clickableView.isEnabled() && smearPage.maskPath != null);
        smearPage.bornView.clickableView.performClick();
        StandInRule.await("repaint started", smearPage::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(smearPage).getResultCode());
        State.Task task = STAND_IN.state().tasks("redraw", STAND_IN.appUser().code).get(0);
        assertEquals("300:400", task.inputs.get("size"));

        // the works list shows the repainted picture once the task is done
        page.onHistorySkip();
        QuateTorHistoryPagerActivity works = Robolectric.buildActivity(QuateTorHistoryPagerActivity.class,
                StandInRule.started(QuateTorHistoryPagerActivity.class)).setup().get();
        AiPicMosaicHistoryFragment list = (AiPicMosaicHistoryFragment) works.pagerAdapter.getPageAt(
                works.pagerAdapter.indexOfTabId(HomeTab.AI_PIC_MOSAIC.id));
        StandInRule.await("listed", () -> list.adapter.items.size() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        StandInRule.await("repainted", () -> list.adapter.items.get(0).taskStatus == 100);
        AiPicMosaicHistoryEntity.ImgInfo made = list.adapter.items.get(0).imgInfos.get(0);
        StandInRule.await("picture kept", () -> new File(made.getImgUrl()).isFile());
        assertArrayEquals(STAND_IN.server().file(made.imgUrl), Files.readAllBytes(new File(made.getImgUrl()).toPath()));
        assertEquals(300, BitmapFactory.decodeFile(made.getImgUrl()).getWidth());

        // deleting it empties the list
        works.editView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        works.selectAllView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        works.deleteView.performClick();
        new HistoryDeleteClickListener(works).onConfirm();
        StandInRule.await("deleted", () -> list.adapter.items.isEmpty());
        assertTrue(STAND_IN.state().tasks("redraw", STAND_IN.appUser().code).isEmpty());
    }
}
