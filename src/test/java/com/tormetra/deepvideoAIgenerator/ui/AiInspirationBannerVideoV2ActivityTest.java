package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.entities.aiimgvideo.InspirationDemoBean;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.InspirationFragmentTest;
import com.tormetra.libimgvideo.ui.AiImgVideoHistoryFragment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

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

import user.Finger;

/**
 * An image-to-video inspiration opens the banner make page with the stand-in's gameplay (its words):
 * making without a picture is refused; with a picked local picture a free user is sent to the pay
 * page, and once paid the picture and the gameplay's words go to the server, whose made video the
 * image-to-video works list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AiInspirationBannerVideoV2ActivityTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @After
    public void forgetUser() {
        UserManage.userBean = null;
    }

    @Test
    public void paidUsersPictureBecomesTheVideoInTheWorks() throws Exception {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the square's 让照片动起来, second of 热门玩法
        InspirationFragmentTest.tapDemo(InspirationFragmentTest.openSquare(main), 0, 1);
        Intent open = StandInRule.started(AiInspirationBannerVideoV2Activity.class);
        assertEquals(102, ((InspirationDemoBean) open.getSerializableExtra("message")).gameplayId);

        AiInspirationBannerVideoV2Activity make = Robolectric.buildActivity(AiInspirationBannerVideoV2Activity.class, open).setup().get();
        StandInRule.await("gameplay", () -> make.gamePlayDetail != null);
        assertEquals("人物微笑并缓缓转头", make.gamePlayDetail.prompts);
        Finger.tap(make.binding.viewSeven);
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        // the back, the sound, the upload box and 生成视频 each take a finger, 8 dp apart
        AiInspirationPicSingActivityTest.fingerSizedApart(make.binding.imageSix, make.binding.viewSix);
        AiInspirationPicSingActivityTest.fingerSizedApart(make.binding.layoutNine, make.binding.viewSeven);
        // a first picture is set; its remove icon, the only way to change it, brings the upload box back for the next
        pick(make, "first.png");
        Finger.tap(make.binding.viewFour);
        assertEquals("", make.singleImagePath);
        File picture = pick(make, "me.png");
        assertEquals(picture.getPath(), make.singleImagePath);
        assertEquals(View.VISIBLE, make.binding.layoutFour.getVisibility());

        Finger.tap(make.binding.viewSeven);
        Intent pay = StandInRule.started(VipPayV2Activity.class);
        assertEquals(HomeTab.AI_IMG_VIDEO.id, pay.getIntExtra("KEY_PAGE_FROM", 0));

        STAND_IN.payForAppUser(100);
        make.presenter.loadUserInfo();
        StandInRule.await("the paid user info", () -> UserManage.getUserPoints() == 100);
        idle(1);
        Finger.tap(make.binding.viewSeven);
        Intent works = StandInRule.started(QuateTorHistoryPagerActivity.class);
        assertEquals(HomeTab.AI_IMG_VIDEO.id, works.getIntExtra("KEY_PAGE_FROM", -1));
        State.Task task = STAND_IN.state().tasks("img_video", STAND_IN.appUser().code).get(0);
        assertEquals("人物微笑并缓缓转头", task.inputs.get("prompt"));
        assertEquals(90, STAND_IN.appUser().points);

        QuateTorHistoryPagerActivity history = Robolectric.buildActivity(QuateTorHistoryPagerActivity.class, works).setup().get();
        AiImgVideoHistoryFragment list = (AiImgVideoHistoryFragment)
                history.pagerAdapter.getPageAt(history.pagerAdapter.indexOfTabId(HomeTab.AI_IMG_VIDEO.id));
        StandInRule.await("the made video", () -> {
            idle(5);
            return !list.adapter.items.isEmpty() && list.adapter.items.get(0).taskStatus == 100;
        });
        assertEquals(task.id, String.valueOf(list.adapter.items.get(0).id));
        assertEquals(task.result.get("video"), list.adapter.items.get(0).video);
        assertEquals("ftyp", new String(STAND_IN.server().file(list.adapter.items.get(0).video), 4, 4, StandardCharsets.ISO_8859_1));
    }

    /** The upload box opens the picker, which hands back a local picture. */
    private static File pick(AiInspirationBannerVideoV2Activity make, String name) throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(picture.toPath(), Media.picture(300, 400, null, name));
        LocalPictureVideoResult picked = new LocalPictureVideoResult();
        picked.filePath = picture.getPath();
        Finger.tap(make.binding.layoutNine);
        Intent picker = StandInRule.started(SelectPictureActivity.class);
        SelectPictureActivity.resultCallback.onVideoSelected(picked, picker.getStringExtra("param_key"));
        idle(1);
        return picture;
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
