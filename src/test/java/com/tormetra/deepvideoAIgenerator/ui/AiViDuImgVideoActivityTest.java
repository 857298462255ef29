package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.ui.CropImageActivity;
import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.InspirationFragmentTest;
import com.tormetra.libimgvideo.ui.MadeWorks;

import java.io.File;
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

import server.Media;
import server.StandInRule;
import server.State;
import user.Eyes;

import user.Finger;

/**
 * A three-picture inspiration (三图融合) opens its make page with the stand-in's gameplay (its words
 * and preset pictures); making without the pictures is refused; a paying user's two pictures, picked
 * through each slot's 上传图片, go to the server in the size chosen with the gameplay's words, and the
 * image-to-video works open on the made video, in that size.
 */
@RunWith(RobolectricTestRunner.class)
public class AiViDuImgVideoActivityTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @After
    public void forgetUser() {
        UserManage.userBean = null;
    }

    @Test
    public void paidUsersTwoPicturesGoToTheServer() throws Exception {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        STAND_IN.payForAppUser(100);
        // the home page loads the user info at its start
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandInRule.await("the paid user info", () -> UserManage.getUserPoints() == 100);
        // 三图合影, the second demo of the inspiration square's 趣味视频
        InspirationFragmentTest.tapDemo(InspirationFragmentTest.openSquare(main), 2, 1);
        AiViDuImgVideoActivity make = Robolectric.buildActivity(AiViDuImgVideoActivity.class,
                StandInRule.started(AiViDuImgVideoActivity.class)).setup().get();
        StandInRule.await("gameplay", () -> make.gameDetail != null);
        assertEquals("三个人在海边合影挥手", make.gameDetail.prompts);
        assertNotNull(STAND_IN.server().file(make.gameDetail.preImgGroupList.get(0).preImgList.get(0)));
        Finger.tap(make.binding.anchor);
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        // 上传图片 of the left and the middle slot each open the picker, which hands back a picture
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        pick(make.binding.controlPanel, "first");
        pick(make.binding.topPanel, "middle");
        // the back and the demo's sound take a finger; so do the pictures' remove icons, 8 dp apart: the
        // left one, the only way to change its picture, brings its 上传图片 back for another
        AiInspirationPicSingActivityTest.fingerSizedApart(make.binding.image2, make.binding.image3);
        AiInspirationPicSingActivityTest.fingerSizedApart(make.binding.image4, make.binding.image5);
        Finger.tap(make.binding.image4);
        assertEquals("", make.leftImgPath);
        pick(make.binding.controlPanel, "left");
        // each picked picture can be cropped: the crop page shows the picture and, under it, the thumbnails to switch to; its close leaves
        Finger.reach(make.binding.overlay);
        Finger.tap(make.binding.divider);
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, StandInRule.started(CropImageActivity.class)).setup().get();
        Finger.tap(Finger.row(crop.binding.imageList, 1).findViewById(com.tormetra.baselib.R.id.cv_m));
        assertEquals(1, crop.cropAdapter.selectedIndex);
        Finger.reach(crop.binding.cropImageView);
        AiInspirationPicSingActivityTest.fingerSizedApart(crop.binding.closeButton, crop.binding.confirmButton);
        Finger.tap(crop.binding.closeButton);
        assertTrue(crop.isFinishing());
        Finger.tap(make.binding.anchor);
        StandInRule.await("the size popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // the size asked for: the first (横屏)
        Eyes.read((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.tormetra.libimgvideo.R.id.tv_make_video_btn));
        Finger.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.tormetra.libimgvideo.R.id.tv_make_video_btn));
        Intent works = StandInRule.started(QuateTorHistoryPagerActivity.class);
        assertEquals(HomeTab.AI_IMG_VIDEO.id, works.getIntExtra("KEY_PAGE_FROM", -1));
        State.Task task = STAND_IN.state().tasks("img_video", STAND_IN.appUser().code).get(0);
        assertEquals("三个人在海边合影挥手", task.inputs.get("prompt"));
        assertEquals("16:9", task.inputs.get("aspectRatio"));
        assertEquals(2, ((List<?>) task.result.get("pictures")).size());

        // the works page polls the task until it is made: a wide video of the two seconds
        MadeWorks.awaitMade(works, 1);
        assertTrue(MadeWorks.probe(STAND_IN.server().file((String) task.result.get("video")))
                .containsAll(List.of("width=320", "height=180", "duration=2.000000")));
    }

    /** The slot's 上传图片 opens the picker, which hands back a picture. */
    private static void pick(View slot, String name) throws Exception {
        Finger.tap(slot);
        Intent picker = StandInRule.started(SelectPictureActivity.class);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Files.write(picture.toPath(), Media.picture(300, 400, null, picker.getStringExtra("param_key")));
        LocalPictureVideoResult picked = new LocalPictureVideoResult();
        picked.filePath = picture.getPath();
        SelectPictureActivity.resultCallback.onVideoSelected(picked, picker.getStringExtra("param_key"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
