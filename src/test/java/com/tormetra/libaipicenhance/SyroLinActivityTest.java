package com.tormetra.libaipicenhance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.entities.QuateTorExploreEntity;
import com.tormetra.baselib.entities.syrolin.SyroLinDbEntity;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;
import com.tormetra.deepvideoAIgenerator.ui.QuateTorHistoryPagerActivity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiExploreFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInRule;
import server.State;
import syrolin.SyroLinFragment;
import syrolin.SyroLinHistoryFragment;

/**
 * 图像增强 against the stand-in: from the explore grid, a picked picture passes the audit, goes to
 * the object store and to the enhancement service; the works list queries the job by its token and
 * keeps the enhanced picture, twice the size of the original.
 */
@RunWith(RobolectricTestRunner.class)
public class SyroLinActivityTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @After
    public void closeDatabase() {
        DaoMigrationHelper.daoSession = null;
    }

    @Test
    public void pickedPictureComesBackEnhanced() throws Exception {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabLayout.selectTab(main.tabLayout.getTabAt(4), true);
        StandInRule.await("explore tab", () -> main.findVisibleFragment() instanceof AiExploreFragment);
        AiExploreFragment explore = (AiExploreFragment) main.findVisibleFragment();
        List<Object> items = new ArrayList<>(explore.gridAdapter.items);
        items.addAll(explore.bottomAdapter.items);
        for (Object item : items) {
            if (((QuateTorExploreEntity) item).funcId == HomeTab.AI_PIC_ENHANCE.id) {
                explore.onItemSelected(null, item, 0);
            }
        }
        SyroLinActivity page = Robolectric.buildActivity(SyroLinActivity.class, StandInRule.started(SyroLinActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SyroLinFragment fragment = (SyroLinFragment) page.getSupportFragmentManager().findFragmentById(page.container.getId());
        fragment.uploadView.performClick();
        assertEquals(HomeTab.AI_PIC_ENHANCE.id, StandInRule.started(SelectPictureActivity.class).getIntExtra("fun_key", 0));

        // the picker hands back the user's picture
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old_photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalPictureVideoResult picked = new LocalPictureVideoResult();
        picked.filePath = picture.getPath();
        picked.uri = Uri.fromFile(picture);
        fragment.onVideoSelected(picked, "");

        // the job goes to the works list, which queries it until the enhanced picture is kept
        QuateTorHistoryPagerActivity works = Robolectric.buildActivity(QuateTorHistoryPagerActivity.class,
                StandInRule.started(QuateTorHistoryPagerActivity.class)).setup().get();
        // the enhancement service is told no user
        State.Task task = STAND_IN.state().tasks("enhance", "").get(0);
        assertEquals("2", task.inputs.get("type"));
        SyroLinHistoryFragment list = (SyroLinHistoryFragment) works.pagerAdapter.getPageAt(
                works.pagerAdapter.indexOfTabId(HomeTab.AI_PIC_ENHANCE.id));
        SyroLinDbEntity[] job = new SyroLinDbEntity[1];
        StandInRule.await("enhanced", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            job[0] = DaoMigrationHelper.daoSession.syroLinDbEntityDao.loadAll().get(0);
            return job[0].isBornSuccess;
        });
        assertNotNull(list.historyAdapter);
        assertArrayEquals(STAND_IN.server().file((String) task.result.get("url")), Files.readAllBytes(new File(job[0].filePath).toPath()));
        assertEquals(640, BitmapFactory.decodeFile(job[0].filePath).getWidth());
    }
}
