package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.IApplication;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import server.Media;
import server.StandInRule;
import server.State;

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
        ArithmeticActivity caller = Robolectric.buildActivity(ArithmeticActivity.class).setup().get();
        InspirationListDTO inspiration = new InspirationListDTO();
        inspiration.id = 102;
        inspiration.funName = "单图生成";
        inspiration.coverVideo = STAND_IN.server().address() + "/files/gameplay_102.mp4";
        // Robolectric's player must know the demo video (it never gets it ready here)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(inspiration.coverVideo), new ShadowMediaPlayer.MediaInfo(1000, -1));
        ((IApplication) RuntimeEnvironment.getApplication()).openInspiration(inspiration);
        Intent open = shadowOf(caller).getNextStartedActivity();
        assertEquals(AiInspirationBannerVideoV2Activity.class.getName(), open.getComponent().getClassName());

        AiInspirationBannerVideoV2Activity make = Robolectric.buildActivity(AiInspirationBannerVideoV2Activity.class, open).setup().get();
        StandInRule.await("gameplay", () -> make.gamePlayDetail != null);
        assertEquals("人物微笑并缓缓转头", make.gamePlayDetail.prompts);
        make.binding.viewSeven.performClick();
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        Files.write(picture.toPath(), Media.picture(300, 400, null, "me"));
        LocalPictureVideoResult picked = new LocalPictureVideoResult();
        picked.filePath = picture.getPath();
        make.onVideoSelected(picked, "图生视频");
        idle(1);
        assertEquals(picture.getPath(), make.singleImagePath);
        assertEquals(View.VISIBLE, make.binding.layoutFour.getVisibility());

        make.binding.viewSeven.performClick();
        Intent pay = shadowOf(make).getNextStartedActivity();
        assertEquals(VipPayV2Activity.class.getName(), pay.getComponent().getClassName());
        assertEquals(HomeTab.AI_IMG_VIDEO.id, pay.getIntExtra("KEY_PAGE_FROM", 0));

        STAND_IN.payForAppUser(100);
        make.presenter.loadUserInfo();
        StandInRule.await("the paid user info", () -> UserManage.getUserPoints() == 100);
        idle(1);
        make.binding.viewSeven.performClick();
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

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
