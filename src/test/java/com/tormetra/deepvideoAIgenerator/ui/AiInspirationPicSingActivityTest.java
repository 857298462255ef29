package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.entities.aiimgvideo.InspirationDemoBean;
import com.tormetra.baselib.entities.calnovik.CalnoVikHistoryItemEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.ui.CalnoVikRestoreActivity;
import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.baselib.ui.SelectPictureActivityTest;
import com.tormetra.deepvideoAIgenerator.ui.fragments.InspirationFragmentTest;
import com.tormetra.libaipicsing.ui.CalnoVikPlayActivity;
import com.tormetra.libaipicsing.ui.fragment.CalnoVikHistoryFragment;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import server.StandInRule;
import server.State;

import user.Finger;

/**
 * An inspiration of the singing-photo kind opens its make page with the stand-in's gameplay (its
 * preset photos): making without a photo is refused; a paying user's cropped photo from the picker
 * is sung by the stand-in, and the works page that opens plays the made video. (The unpaid user's
 * pay page at this gate, HomeTab.AI_PIC_SING, is CalnoVikMakeActivityTest's.)
 */
@RunWith(RobolectricTestRunner.class)
public class AiInspirationPicSingActivityTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @Test
    public void paidUsersPhotoIsSungAndPlayedInTheWorks() throws Exception {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        STAND_IN.payForAppUser(100);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // the home page loads the user info at its start
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandInRule.await("the paid user info", () -> UserManage.getUserPoints() == 100);
        // the square's 照片唱生日歌, first of 趣味视频
        InspirationFragmentTest.tapDemo(InspirationFragmentTest.openSquare(main), 2, 0);
        AiInspirationPicSingActivity make = Robolectric.buildActivity(AiInspirationPicSingActivity.class,
                StandInRule.started(AiInspirationPicSingActivity.class)).setup().get();
        StandInRule.await("gameplay", () -> make.gameplayDetail != null);
        assertNotNull(STAND_IN.server().file(make.gameplayDetail.preImgGroupList.get(0).preImgList.get(0)));
        Finger.tap(make.binding.overlayView);
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        // the back, the demo's sound, the upload box and 立即生成 each take a finger, 8 dp apart
        fingerSizedApart(make.binding.rightImage, make.binding.thumbImage);
        fingerSizedApart(make.binding.topLayout, make.binding.overlayView);

        // a first photo is set; its remove icon, the only way to change it, brings the upload box back for the next
        choosePhoto(make, "first.jpg");
        Finger.tap(make.binding.closeImage);
        assertEquals("", make.picturePath);
        assertEquals(View.VISIBLE, make.binding.topLayout.getVisibility());
        choosePhoto(make, "face.jpg");
        assertTrue(make.picturePath.contains("/crop/"));
        assertEquals(View.VISIBLE, make.binding.bottomLayout.getVisibility());

        Finger.tap(make.binding.overlayView);
        Intent next = StandInRule.started(QuateTorHistoryPagerActivity.class);
        assertEquals(HomeTab.AI_PIC_SING.id, next.getIntExtra("KEY_PAGE_FROM", -1));
        State.Task task = STAND_IN.state().tasks("sing", STAND_IN.appUser().code).get(0);
        assertEquals(String.valueOf(make.gameplayDetail.styleId), task.inputs.get("singId"));
        byte[] sent = STAND_IN.server().file(task.inputs.get("file"));
        assertArrayEquals(Files.readAllBytes(new File(make.picturePath).toPath()), sent);
        // the crop frame of a 3:4 photo on the 720 px wide screen, not the photo's doubled canvas
        Bitmap sung = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        assertEquals(720, sung.getWidth());
        assertEquals(960, sung.getHeight());

        QuateTorHistoryPagerActivity works = Robolectric.buildActivity(QuateTorHistoryPagerActivity.class, next).setup().get();
        CalnoVikHistoryFragment history = (CalnoVikHistoryFragment) works.pagerAdapter.getPageAt(works.pagerAdapter.indexOfTabId(HomeTab.AI_PIC_SING.id));
        StandInRule.await("the song to finish", () -> history.adapter.items.size() == 1
                && ((CalnoVikHistoryItemEntity) history.adapter.items.get(0)).taskStatus == 100);
        CalnoVikHistoryItemEntity made = (CalnoVikHistoryItemEntity) history.adapter.items.get(0);
        assertEquals(task.id, made.taskId);
        assertEquals("ftyp", new String(STAND_IN.server().file(made.videoUrl), 4, 4));
        Finger.tap(QuateTorHistoryPagerActivityTest.madeWork(history.binding.historyRecyclerView));
        CalnoVikPlayActivity player = Robolectric.buildActivity(CalnoVikPlayActivity.class,
                StandInRule.started(CalnoVikPlayActivity.class)).setup().get();
        StandInRule.await("the video in the player", () -> made.videoUrl.equals(shadowOf(player.videoView).getVideoURIString()));
    }

    @Test
    public void makingAGameplayThatFailedToLoadLeavesNoWaitShowing() throws Exception {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        STAND_IN.payForAppUserAndLoad(100);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        InspirationDemoBean gone = new InspirationDemoBean(); // a demo whose gameplay the server no longer has
        gone.gameplayId = 999;
        gone.funName = "照片唱歌";
        AiInspirationPicSingActivity make = Robolectric.buildActivity(AiInspirationPicSingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AiInspirationPicSingActivity.class).putExtra("message", gone)).setup().get();
        StandInRule.await("the gameplay refused", () -> ShadowToast.showedToast("玩法不存在"));
        choosePhoto(make, "face.jpg");
        Finger.tap(make.binding.overlayView);
        assertFalse(make.loadingView.isShowing());
    }

    /** The picker, opened from the upload box, hands back a phone's photo after its crop (确定使用). */
    private static void choosePhoto(AiInspirationPicSingActivity make, String name) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(1080, 1440, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Finger.tap(make.binding.topLayout);
        SelectPictureActivity picker = SelectPictureActivityTest.pickOne(StandInRule.started(SelectPictureActivity.class), photo);
        Intent cropping = StandInRule.started(CalnoVikRestoreActivity.class);
        CalnoVikRestoreActivity crop = Robolectric.buildActivity(CalnoVikRestoreActivity.class, cropping).setup().get();
        // its close icon, 确定使用 and 如何选择照片 each take a finger, 8 dp apart
        fingerSizedApart(crop.closeButton, crop.correctRestoreText, crop.howToChoiceText);
        Finger.tap(crop.correctRestoreText);
        StandInRule.await("the cropped picture", crop::isFinishing);
        shadowOf(picker).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Each control shows at a finger's size (44 dp each way or more), 8 dp from the one before. */
    public static void fingerSizedApart(View... controls) {
        float dp = controls[0].getResources().getDisplayMetrics().density;
        Rect before = null;
        for (View control : controls) {
            Rect bounds = new Rect();
            Finger.reach(control).getGlobalVisibleRect(bounds);
            assertTrue(bounds.width() >= 44 * dp && bounds.height() >= 44 * dp);
            bounds.inset(Math.round(-4 * dp), Math.round(-4 * dp));
            assertTrue(before == null || !Rect.intersects(before, bounds));
            before = bounds;
        }
    }
}
