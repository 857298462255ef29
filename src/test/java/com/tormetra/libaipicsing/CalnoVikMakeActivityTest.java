package com.tormetra.libaipicsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaFormat;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.entities.calnovik.CalnoVikHistoryItemEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.ui.CalnoVikRestoreActivity;
import com.tormetra.baselib.ui.SelectPictureActivityTest;
import com.tormetra.baselib.ui.SelectVideoActivity;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;
import com.tormetra.deepvideoAIgenerator.ui.QuateTorHistoryPagerActivity;
import com.tormetra.deepvideoAIgenerator.ui.QuateTorHistoryPagerActivityTest;
import com.tormetra.deepvideoAIgenerator.ui.VipPayV2Activity;
import com.tormetra.libaipicenhance.SyroLinActivityTest;
import com.tormetra.libaipicsing.ui.CalnoVikPlayActivity;
import com.tormetra.libaipicsing.ui.fragment.CalnoVikHistoryFragment;
import com.tormetra.libaipicsing.widgets.CalnoVikModeUploadWidget;
import com.tormetra.libpicdance.entities.ZaltaRelImgFailDemoEnum;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import server.StandInRule;
import user.Eyes;

import user.Finger;

/**
 * Singing photo: without a picture the page asks for one; with one, picked and cropped, an unpaid
 * user's generate tap is sent to the pay page, and a paid user's picture, cleared and picked again, is sung to the
 * song chosen by its 选择, which the works page polls until it plays and the player's close leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class CalnoVikMakeActivityTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @After
    public void forgetUser() {
        UserManage.userBean = null;
    }

    /** Opens the page from the explore entry, and picks and crops the picture through 上传照片 as a user does. */
    private static CalnoVikMakeActivity openWithPicture(File picture) throws Exception {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(1080, 1440, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SyroLinActivityTest.tapExploreEntry(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeTab.AI_PIC_SING.id);
        CalnoVikMakeActivity page = Robolectric.buildActivity(CalnoVikMakeActivity.class, StandInRule.started(CalnoVikMakeActivity.class)).setup().get();
        StandInRule.await("the songs", () -> page.selectedEntity != null);
        pickThroughUpload(page, picture);
        return page;
    }

    /** 上传照片, the guide (its photos that fail named), the picker and the crop page's 确定使用; the cropped picture shows on the page. */
    private static void pickThroughUpload(CalnoVikMakeActivity page, File picture) {
        Finger.tap(page.addPictureLayout);
        for (ZaltaRelImgFailDemoEnum fail : ZaltaRelImgFailDemoEnum.values()) {
            assertEquals(fail.name, Eyes.read(Finger.row(page.guidePop.recyclerView, fail.ordinal()).findViewById(com.tormetra.libpicdance.R.id.tv_name)));
        }
        Eyes.read(page.guidePop.confirmButton);
        Finger.tap(page.guidePop.confirmButton);
        SelectPictureActivityTest.pickAndCrop(page, picture, CalnoVikRestoreActivity.class, crop -> crop.correctRestoreText);
        StandInRule.await("the guide to close", () -> !page.guidePop.isShowing());
        // the cropped picture, not the picked one, is the one to sing
        assertNotNull(page.picturePath);
        assertTrue(page.picturePath.contains("/crop/"));
        Finger.reach(page.pictureView);
        StandInRule.await("the generate button", () -> page.generateButton.isEnabled());
    }

    @Test
    public void generatingWithoutAPictureAsksForOne() {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        SyroLinActivityTest.tapExploreEntry(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeTab.AI_PIC_SING.id);
        Intent open = StandInRule.started(CalnoVikMakeActivity.class);
        CalnoVikMakeActivity page = Robolectric.buildActivity(CalnoVikMakeActivity.class, open).setup().get();
        StandInRule.await("the songs", () -> page.selectedEntity != null);
        Finger.tap(page.disableClickView);
        assertTrue(ShadowToast.showedToast("请先上传图片"));
    }

    @Test
    public void aClipWhoseSoundCannotBeTakenOutGivesTheUploadBack() throws Exception {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        SyroLinActivityTest.tapExploreEntry(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeTab.AI_PIC_SING.id);
        CalnoVikMakeActivity page = Robolectric.buildActivity(CalnoVikMakeActivity.class, StandInRule.started(CalnoVikMakeActivity.class)).setup().get();
        StandInRule.await("the songs", () -> page.selectedEntity != null);
        // 上传模版+ picks a clip that has sound for the phone but is damaged, so ffmpeg takes no sound out of it
        Finger.tap(page.tabLayout.getTabAt(1).view);
        CalnoVikModeUploadWidget upload = page.binding.uploadWidget;
        Finger.tap(upload.uploadBgView);
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        byte[] sound = new byte[4096];
        Arrays.fill(sound, (byte) 0x40);
        Files.write(clip.toPath(), sound);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip.getPath()), MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1), sound);
        LocalPictureVideoResult picked = new LocalPictureVideoResult();
        picked.uri = Uri.fromFile(clip);
        SelectVideoActivity.selectListener.onVideoSelected(picked, null);
        StandInRule.await("the clip's loading", () -> upload.loadGroup.getVisibility() == View.VISIBLE);
        // the loading ends in the upload area again, with no custom template kept to generate from
        StandInRule.await("the upload area again", () -> upload.uploadGroup.getVisibility() == View.VISIBLE
                && upload.loadGroup.getVisibility() == View.GONE);
        assertNull(upload.playWidget.noSoundPop);
        assertNull(UserManage.getPicSingSelfMode());
        assertFalse(page.generateButton.isEnabled());
    }

    @Test
    public void unpaidGenerateOpensThePayPage() throws Exception {
        CalnoVikMakeActivity page = openWithPicture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png"));
        Finger.tap(page.generateButton);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(VipPayV2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(HomeTab.AI_PIC_SING.id, next.getIntExtra("KEY_PAGE_FROM", -1));
        // nothing is sent for the unpaid user
        assertFalse(page.loadingView.isShowing());
    }

    @Test
    public void paidPictureSingsToAVideo() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "singer.png");
        CalnoVikMakeActivity page = openWithPicture(picture);
        assertEquals("生日快乐", page.selectedEntity.singName);
        // the clear icon empties the picture area, and 上传照片 picks a second photo
        String first = page.picturePath;
        Finger.tap(page.closePictureView);
        assertFalse(page.generateButton.isEnabled());
        pickThroughUpload(page, picture);
        assertNotEquals(first, page.picturePath);
        // the third song's cover previews it; the second song's 选择 chooses it
        Finger.tap(Finger.row(page.sameRecyclerView, 2).findViewById(R.id.view_mask));
        assertTrue(page.videoPreviewPop.isShowing());
        Finger.tap(page.videoPreviewPop.closeIcon);
        StandInRule.await("the preview to close", () -> !page.videoPreviewPop.isShowing());
        TextView choose = Finger.row(page.sameRecyclerView, 1).findViewById(R.id.view_click_check);
        assertEquals("选择", Eyes.read(choose));
        Finger.tap(choose);
        assertEquals("小星星", page.selectedEntity.singName);
        STAND_IN.payForAppUser(100);
        page.presenter.loadUserInfo();
        StandInRule.await("the paid user info", UserManage::isVip);

        Finger.tap(page.generateButton);
        StandInRule.await("the works page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuateTorHistoryPagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(HomeTab.AI_PIC_SING.id, next.getIntExtra("KEY_PAGE_FROM", -1));

        QuateTorHistoryPagerActivity works = Robolectric.buildActivity(QuateTorHistoryPagerActivity.class, next).setup().get();
        CalnoVikHistoryFragment history = (CalnoVikHistoryFragment) works.pagerAdapter.getPageAt(works.pagerAdapter.indexOfTabId(HomeTab.AI_PIC_SING.id));
        StandInRule.await("the song to finish", () -> history.adapter.items.size() == 1
                && ((CalnoVikHistoryItemEntity) history.adapter.items.get(0)).taskStatus == 100);
        CalnoVikHistoryItemEntity made = (CalnoVikHistoryItemEntity) history.adapter.items.get(0);
        assertEquals(302, made.singId);
        String uploaded = STAND_IN.state().tasks.get(made.taskId).inputs.get("file");
        assertTrue(uploaded.endsWith(".png"));
        // the crop frame of a 3:4 photo on the 720 px wide screen, not the photo's doubled canvas
        byte[] sent = STAND_IN.server().file(uploaded);
        Bitmap sung = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        assertEquals(720, sung.getWidth());
        assertEquals(960, sung.getHeight());
        byte[] video = STAND_IN.server().file(made.videoUrl);
        assertEquals("ftyp", new String(video, 4, 4));

        // the works page scrolls to its tab
        StandInRule.await("the works tab", () -> history.binding.historyRecyclerView.getGlobalVisibleRect(new Rect()));
        Finger.tap(QuateTorHistoryPagerActivityTest.madeWork(history.binding.historyRecyclerView));
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CalnoVikPlayActivity.class.getName(), play.getComponent().getClassName());
        CalnoVikPlayActivity player = Robolectric.buildActivity(CalnoVikPlayActivity.class, play).setup().get();
        // the player checks the made video's address and plays it
        StandInRule.await("the video in the player", () -> made.videoUrl.equals(shadowOf(player.videoView).getVideoURIString()));
        // its close takes the user back
        Finger.tap(player.closeButton);
        assertTrue(player.isFinishing());
    }
}
