package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.AppContextHolder;

import com.tormetra.baselib.entities.VideoExchangeDBEntity;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ExchangeVideoFragment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import server.Media;
import server.StandInRule;
import server.State;
import user.Eyes;

import user.Finger;

/**
 * Video redraw: the page shows the redraw list, its upload button opens the video picker, and the
 * picked video is sent, polled and comes back redrawn in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class MivoViaExchangeActivityTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @After
    public void closeDatabase() {
        DaoMigrationHelper.daoSession = null;
    }

    /** The page over six redrawn videos, each row the size the adapter keeps for a tall video: the list scrolls. */
    private static MivoViaExchangeActivity openWithSixRedrawn() {
        AppContextHolder.instance = null;
        DaoMigrationHelper.daoSession = null;
        RuntimeEnvironment.getApplication().onCreate();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_EXTERNAL_STORAGE");
        for (int i = 0; i < 6; i++) {
            VideoExchangeDBEntity made = new VideoExchangeDBEntity();
            made.dataType = VideoExchangeDBEntity.EXCHANGE_TYPE;
            made.setExSuccessState();
            made.videoWidth = 236;
            made.videoHeight = 420;
            DaoMigrationHelper.getDaoSession().videoExchangeDao.insert(made);
        }
        MivoViaExchangeActivity page = Robolectric.buildActivity(MivoViaExchangeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return page;
    }

    @Test
    public void uploadOpensTheVideoPicker() {
        MivoViaExchangeActivity page = openWithSixRedrawn();
        ExchangeVideoFragment list = (ExchangeVideoFragment) page.findVisibleFragment();
        assertNotNull(list);
        assertEquals(6, list.exchangeAdapter.getItemCount());
        // the list spans the page; 删除 and the running redraw's cancel wait for their turn; no word-less box at the page's foot
        assertEquals(page.binding.overlayView.getWidth(), list.contentList.getWidth());
        assertFalse(list.deleteButton.isShown());
        assertFalse(list.binding.imageView.isShown());
        assertFalse(list.binding.root.findViewById(R.id.check_box).isShown());

        Finger.tap(list.uploadButton);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(picker);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("video/*", picker.intent.getType());
    }

    @Test
    public void doneEndsTheSelectionADeleteLeaves() {
        MivoViaExchangeActivity page = openWithSixRedrawn();
        ExchangeVideoFragment list = (ExchangeVideoFragment) page.findVisibleFragment();
        // 完成 waits for selection; the page's edit control: the header's 全选 and 完成 stand in for back
        assertFalse(page.selectAllText.isShown());
        Finger.tap(page.commitView);
        assertFalse(page.backView.isShown());
        assertEquals("完成", Eyes.read(page.selectAllText));
        assertEquals("全选", Eyes.read(page.binding.subtitleText));
        Finger.tap(page.binding.subtitleText);
        assertEquals("取消全选", Eyes.read(page.binding.subtitleText));
        Finger.tap(page.binding.subtitleText);
        Finger.tap(Finger.row(list.contentList, 0).findViewById(R.id.checkbox));
        Finger.tap(list.deleteButton);
        Finger.tap(list.deleteRemindPop.correctButton);
        assertEquals(5, list.exchangeAdapter.getItemCount());
        // five rows left: the page stays in selection until 完成; then back shows and closes it
        assertEquals("完成", Eyes.read(page.selectAllText));
        Finger.tap(page.selectAllText);
        assertFalse(list.deleteButton.isShown());
        Finger.tap(page.backView);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aRowUntickedAfterSelectAllIsKept() {
        MivoViaExchangeActivity page = openWithSixRedrawn();
        ExchangeVideoFragment list = (ExchangeVideoFragment) page.findVisibleFragment();
        Finger.tap(page.commitView);
        Finger.tap(Finger.row(list.contentList, 1).findViewById(R.id.checkbox));
        Finger.tap(page.binding.subtitleText);
        // 全选 after one row was ticked, then that row unticked: the rest stay selected
        Finger.tap(Finger.row(list.contentList, 1).findViewById(R.id.checkbox));
        assertEquals("全选", Eyes.read(page.binding.subtitleText));
        Finger.tap(list.deleteButton);
        Finger.tap(list.deleteRemindPop.correctButton);
        assertEquals(2, list.exchangeAdapter.getItemCount());
    }

    @Test
    public void pickedVideoIsRedrawn() throws Exception {
        AppContextHolder.instance = null;
        DaoMigrationHelper.daoSession = null;
        RuntimeEnvironment.getApplication().onCreate();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_EXTERNAL_STORAGE");
        STAND_IN.payForAppUser(100); // the server takes points for the work
        MivoViaExchangeActivity page = Robolectric.buildActivity(MivoViaExchangeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ExchangeVideoFragment list = (ExchangeVideoFragment) page.findVisibleFragment();

        // a five-second video from the picker (Robolectric reads no length from files: it is told)
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "walk.mp4");
        Files.write(video.toPath(), Media.video(List.of(Media.picture(180, 320, null, "walk")), 5, 180, 320, "walk"));
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        Finger.tap(list.uploadButton);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));

        StandInRule.await("the redraw task", () -> !STAND_IN.state().tasks("video_draw", STAND_IN.appUser().code).isEmpty());
        State.Task task = STAND_IN.state().tasks("video_draw", STAND_IN.appUser().code).get(0);
        // while it runs, its cancel shows with the progress
        StandInRule.await("the progress", () -> list.progressContainer.isShown());
        Finger.reach(list.binding.imageView);
        assertArrayEquals(Files.readAllBytes(video.toPath()), STAND_IN.server().file((String) task.result.get("source")));
        // the server fails the redraw: the failed row's close asks before removing it, its retry restarts the task
        synchronized (task) {
            task.state = 2;
        }
        View failed = Finger.row(list.contentList, rowOf(list, e -> e.getIsExchangeType() && e.getIsExchangeFailed()));
        Finger.tap(failed.findViewById(R.id.iv_close));
        // the ask shows its words on its own panel
        assertEquals("是否删除选中的记录", Eyes.read(list.deleteRemindPop.titleText));
        assertEquals("取消", Eyes.read(list.deleteRemindPop.cancelButton));
        assertEquals("删除", Eyes.read(list.deleteRemindPop.correctButton));
        Finger.tap(list.deleteRemindPop.cancelButton);
        Finger.tap(failed.findViewById(R.id.iv_reestablish));
        StandInRule.await("the retry at the stand-in", () -> task.state != 2);
        int made = rowOf(list, entity -> entity.getIsExchangeFinish() && task.result.get("video").equals(entity.exchangeVideoUrl)
                && entity.exchangeVideoPath != null); // saved, its row shows it
        // the redrawn row shows neither the queue's wait, the points being worked out nor the failed row's retry;
        // it and the source video's row are as tall as what they show
        ViewGroup row = (ViewGroup) Finger.row(list.contentList, made);
        assertFalse(row.findViewById(R.id.tv_wait).isShown() || row.findViewById(R.id.points_need).isShown()
                || row.findViewById(R.id.iv_reestablish).isShown());
        for (ViewGroup shown : new ViewGroup[] {row, (ViewGroup) Finger.row(list.contentList, rowOf(list, VideoExchangeDBEntity::getIsNormalType))}) {
            int bottom = 0;
            for (int i = 0; i < shown.getChildCount(); i++) {
                bottom = shown.getChildAt(i).getVisibility() == View.GONE ? bottom : Math.max(bottom, shown.getChildAt(i).getBottom());
            }
            assertEquals(bottom, shown.getHeight());
        }
        // the redrawn row's video area plays it
        Finger.tap(Finger.row(list.contentList, made).findViewById(R.id.cll_video_root));
        StandInRule.started(MivoViaPlayActivity.class);
        // and the source video's row plays its video from its 播放
        TextView play = Finger.row(list.contentList, rowOf(list, VideoExchangeDBEntity::getIsNormalType)).findViewById(R.id.view_bg_stroke);
        assertEquals("播放", Eyes.read(play));
        Finger.tap(play);
        StandInRule.started(MivoViaPlayActivity.class);
        // the page's edit control, the redrawn row's box and the delete, confirmed, take the row away
        Finger.tap(page.commitView);
        Finger.tap(Finger.row(list.contentList, made).findViewById(R.id.checkbox));
        Finger.tap(list.deleteButton);
        Eyes.read(list.deleteRemindPop.correctButton);
        Finger.tap(list.deleteRemindPop.correctButton);
        assertFalse(list.exchangeAdapter.items.stream().anyMatch(e -> ((VideoExchangeDBEntity) e).getIsExchangeType()));
    }

    /** The position of the first row whose record passes, waited for. */
    private static int rowOf(ExchangeVideoFragment list, Predicate<VideoExchangeDBEntity> wanted) {
        int[] found = {-1};
        StandInRule.await("the row", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            for (int i = 0; i < list.exchangeAdapter.items.size() && found[0] < 0; i++) {
                found[0] = wanted.test((VideoExchangeDBEntity) list.exchangeAdapter.items.get(i)) ? i : -1;
            }
            return found[0] >= 0;
        });
        return found[0];
    }
}
