package com.tormetra.libaipicenhance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.entities.QuateTorExploreEntity;
import com.tormetra.baselib.entities.syrolin.SyroLinDbEntity;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.baselib.ui.SelectPictureActivityTest;
import com.tormetra.deepvideoAIgenerator.adapters.AiExploreAdapter;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;
import com.tormetra.deepvideoAIgenerator.ui.QuateTorHistoryPagerActivity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiExploreFragment;
import com.tormetra.libaipicenhance.entities.SyroLinEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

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
import syrolin.SyroLinFragment;
import syrolin.SyroLinHistoryFragment;

import user.Finger;

/**
 * 图像增强 against the stand-in: from the explore grid, a picked picture passes the audit, goes to
 * the object store and to the enhancement service; the works list queries the job by its token and
 * keeps the enhanced picture, twice the size of the original; once it is done, a second picture is
 * enhanced the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class SyroLinActivityTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @After
    public void closeDatabase() {
        DaoMigrationHelper.daoSession = null;
    }

    /** On the home page, opens the explore tab and taps the entry of the function, as a user does. */
    public static void tapExploreEntry(MainActivity main, int funcId) {
        Finger.tap(main.tabLayout.getTabAt(4).view);
        StandInRule.await("explore tab", () -> main.findVisibleFragment() instanceof AiExploreFragment);
        AiExploreFragment explore = (AiExploreFragment) main.findVisibleFragment();
        for (RecyclerView list : new RecyclerView[] {explore.gridRecycler, explore.bottomRecycler}) {
            List<?> items = ((AiExploreAdapter) list.getAdapter()).items;
            for (int i = 0; i < items.size(); i++) {
                if (((QuateTorExploreEntity) items.get(i)).funcId == funcId) {
                    Finger.tap(Finger.row(list, i));
                    return;
                }
            }
        }
        throw new AssertionError("no explore entry for " + funcId);
    }

    /** Taps 上传图片 and picks a new picture of the given size in the picker. */
    private static void uploadPicture(SyroLinFragment fragment, String name, int width, int height) throws Exception {
        Finger.tap(fragment.uploadView);
        assertFalse(ShadowToast.showedToast("有正在生成中的图片，请稍后重试"));
        Intent pick = StandInRule.started(SelectPictureActivity.class);
        assertEquals(HomeTab.AI_PIC_ENHANCE.id, pick.getIntExtra("fun_key", 0));
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SelectPictureActivityTest.pickOne(pick, picture);
    }

    /** The newest job, once the works page that the app opened for it has kept its enhanced picture. */
    private static SyroLinDbEntity enhanced() {
        QuateTorHistoryPagerActivity works = Robolectric.buildActivity(QuateTorHistoryPagerActivity.class,
                StandInRule.started(QuateTorHistoryPagerActivity.class)).setup().get();
        SyroLinHistoryFragment list = (SyroLinHistoryFragment) works.pagerAdapter.getPageAt(
                works.pagerAdapter.indexOfTabId(HomeTab.AI_PIC_ENHANCE.id));
        String token = "enh" + STAND_IN.state().tasks("enhance", "").get(0).id;
        SyroLinDbEntity[] kept = new SyroLinDbEntity[1];
        StandInRule.await("enhanced", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            kept[0] = DaoMigrationHelper.daoSession.syroLinDbEntityDao.loadAll().stream()
                    .filter(e -> token.equals(e.token)).findFirst().orElse(null);
            // the download marks it made on its own thread; the path is kept once the main thread takes it
            return kept[0] != null && kept[0].isBornSuccess && kept[0].filePath != null;
        });
        assertNotNull(list.historyAdapter);
        return kept[0];
    }

    @Test
    public void pickedPictureComesBackEnhanced() throws Exception {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapExploreEntry(main, HomeTab.AI_PIC_ENHANCE.id);
        SyroLinActivity page = Robolectric.buildActivity(SyroLinActivity.class, StandInRule.started(SyroLinActivity.class)).setup().get();
        SyroLinFragment fragment = (SyroLinFragment) page.getSupportFragmentManager().findFragmentById(page.container.getId());

        // the user's picture passes the audit, goes to the object store and to the enhancement service;
        // the works list queries the job until the enhanced picture is kept
        uploadPicture(fragment, "old_photo.png", 320, 240);
        SyroLinDbEntity job = enhanced();
        State.Task task = STAND_IN.state().tasks("enhance", "").get(0);
        // the enhancement service is told no user
        assertEquals("2", task.inputs.get("type"));
        assertArrayEquals(STAND_IN.server().file((String) task.result.get("url")), Files.readAllBytes(new File(job.filePath).toPath()));
        assertEquals(640, BitmapFactory.decodeFile(job.filePath).getWidth());

        // once the first is done, a second picture is taken and enhanced too
        uploadPicture(fragment, "another_photo.png", 200, 100);
        assertEquals(400, BitmapFactory.decodeFile(enhanced().filePath).getWidth());
    }

    @Test
    public void refusedUploadClosesTheAnalysisAndSaysSo() {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        SyroLinActivity page = Robolectric.buildActivity(SyroLinActivity.class).setup().get();
        SyroLinFragment fragment = (SyroLinFragment) page.getSupportFragmentManager().findFragmentById(page.container.getId());
        fragment.showAnalysisDialog();

        // the enhancement service answers with an error code but a body
        HttpResult<SyroLinEntity> refused = new HttpResult<>();
        refused.code = 40001;
        refused.result = new SyroLinEntity();
        fragment.picEnhanceViewModel.uploadResult.setValue(refused);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment.analysisPopup.isShowing());
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
    }
}
