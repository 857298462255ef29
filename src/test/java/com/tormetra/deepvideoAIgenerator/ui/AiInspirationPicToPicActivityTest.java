package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.AppContextHolder;
import app.ai.model.HomeFunTab;

import com.tormetra.baselib.entities.AiPicDbDataEntity;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.entities.aiimgvideo.InspirationDemoBean;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListBean;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiDrawingFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.InspirationFragment;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import server.StandInRule;
import server.State;

/**
 * The inspiration square's 图生图 demo opens its make page with the stand-in's gameplay;
 * making without a picture is refused; the user's picture, made the same, goes to the home's
 * drawing tab, which has the stand-in draw the gameplay on it.
 */
@RunWith(RobolectricTestRunner.class)
public class AiInspirationPicToPicActivityTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @After
    public void closeDatabase() {
        DaoMigrationHelper.daoSession = null;
    }

    @Test
    public void ownPictureIsDrawnAsTheGameplay() throws Exception {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().tabLayout.selectTab(home.get().tabLayout.getTabAt(2), true);
        StandInRule.await("inspiration tab", () -> home.get().findVisibleFragment() instanceof InspirationFragment);
        InspirationFragment square = (InspirationFragment) home.get().findVisibleFragment();
        StandInRule.await("function tabs", () -> square.horizontalAdapter.getItemCount() > 0);
        // Robolectric's player must know the square's demo videos (it never gets them ready here)
        for (Object category : square.listAdapter.items) {
            for (InspirationDemoBean demo : ((InspirationListBean) category).gameplayInfoInnerList) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(demo.compressGameplayVideoUrl), new ShadowMediaPlayer.MediaInfo(1000, -1));
            }
        }
        // the square's 图生图 tab lists that function's demo
        RecyclerView functions = (RecyclerView) square.binding.fourthView;
        int picToPic = square.horizontalAdapter.items.indexOf(HomeFunTab.PicToPic);
        functions.scrollToPosition(picToPic);
        functions.measure(1080, 400);
        functions.layout(0, 0, 1080, 400);
        functions.findViewHolderForAdapterPosition(picToPic).itemView.performClick();
        InspirationPlayDemoActivity demos = Robolectric.buildActivity(InspirationPlayDemoActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        RecyclerView grid = (RecyclerView) demos.binding.secondInput;
        StandInRule.await("demos", () -> grid.getAdapter().getItemCount() == 1);
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(demos).getNextStartedActivity();
        assertEquals(AiInspirationPicToPicActivity.class.getName(), open.getComponent().getClassName());
        AiInspirationPicToPicActivity make = Robolectric.buildActivity(AiInspirationPicToPicActivity.class, open).setup().get();
        StandInRule.await("gameplay", () -> make.playDetail != null);

        make.binding.divider.performClick();
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        // the picker hands back the user's picture
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cat.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalPictureVideoResult picked = new LocalPictureVideoResult();
        picked.filePath = photo.getPath();
        make.onVideoSelected(picked, "图生图");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        make.binding.divider.performClick();
        home.newIntent(shadowOf(make).getNextStartedActivity());

        StandInRule.await("picture", () -> ShadowToast.showedToast("图片生成成功"));
        State.Task task = STAND_IN.state().tasks("draw", STAND_IN.appUser().code).get(0);
        assertEquals("水彩风格重绘", task.inputs.get("prompt"));
        assertEquals("200", task.inputs.get("promptType"));
        assertEquals("104", task.inputs.get("gameplayId"));
        assertEquals("4:3", task.inputs.get("imgSize"));
        AiDrawingFragment tab = (AiDrawingFragment) home.get().findVisibleFragment();
        AiPicDbDataEntity row = (AiPicDbDataEntity) tab.historyAdapter.items.get(tab.historyAdapter.items.size() - 1);
        assertArrayEquals(STAND_IN.server().file((String) task.result.get("imgUrl")), Files.readAllBytes(new File(row.picFilePath).toPath()));
    }
}
