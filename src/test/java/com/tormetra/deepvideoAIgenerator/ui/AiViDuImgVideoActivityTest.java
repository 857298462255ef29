package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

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
        // the picture being cropped is marked under its thumbnail, in a colour that stands out from the page
        View mark = Finger.reach(Finger.row(crop.binding.imageList, 1).findViewById(com.tormetra.baselib.R.id.v_choose));
        assertTrue("the mark has a colour", mark.getBackground() instanceof ColorDrawable);
        assertTrue(ColorUtils.calculateContrast(((ColorDrawable) mark.getBackground()).getColor(),
                crop.getColor(com.tormetra.baselib.R.color.color_nav_bg)) >= 3);
        assertFalse(Finger.row(crop.binding.imageList, 0).findViewById(com.tormetra.baselib.R.id.v_choose).isShown());
        Finger.reach(crop.binding.cropImageView);
        AiInspirationPicSingActivityTest.fingerSizedApart(crop.binding.closeButton, crop.binding.confirmButton);
        Finger.tap(crop.binding.closeButton);
        assertTrue(crop.isFinishing());
        Finger.tap(make.binding.anchor);
        StandInRule.await("the size popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // the three sizes show side by side, apart from each other and from 展开; the user takes the second (竖屏)
        View sizePopup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView sizes = sizePopup.findViewById(com.tormetra.libimgvideo.R.id.rv_size_list);
        AiInspirationPicSingActivityTest.fingerSizedApart(sizePopup.findViewById(com.tormetra.libimgvideo.R.id.tv_gq_door),
                Finger.row(sizes, 0).findViewById(com.tormetra.libimgvideo.R.id.v_bg),
                Finger.row(sizes, 1).findViewById(com.tormetra.libimgvideo.R.id.v_bg),
                Finger.row(sizes, 2).findViewById(com.tormetra.libimgvideo.R.id.v_bg));
        Finger.tap(Finger.row(sizes, 1).findViewById(com.tormetra.libimgvideo.R.id.v_bg));
        Eyes.read((TextView) sizePopup.findViewById(com.tormetra.libimgvideo.R.id.tv_make_video_btn));
        Finger.tap(sizePopup.findViewById(com.tormetra.libimgvideo.R.id.tv_make_video_btn));
        Intent works = StandInRule.started(QuateTorHistoryPagerActivity.class);
        assertEquals(HomeTab.AI_IMG_VIDEO.id, works.getIntExtra("KEY_PAGE_FROM", -1));
        State.Task task = STAND_IN.state().tasks("img_video", STAND_IN.appUser().code).get(0);
        assertEquals("三个人在海边合影挥手", task.inputs.get("prompt"));
        assertEquals("9:16", task.inputs.get("aspectRatio"));
        assertEquals(2, ((List<?>) task.result.get("pictures")).size());

        // the works page polls the task until it is made: a tall video of the two seconds
        MadeWorks.awaitMade(works, 1);
        assertTrue(MadeWorks.probe(STAND_IN.server().file((String) task.result.get("video")))
                .containsAll(List.of("width=180", "height=320", "duration=2.000000")));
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
