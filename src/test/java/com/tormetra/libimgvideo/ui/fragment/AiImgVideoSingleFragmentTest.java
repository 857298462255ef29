package com.tormetra.libimgvideo.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;
import com.tormetra.deepvideoAIgenerator.ui.QuateTorHistoryPagerActivity;
import com.tormetra.deepvideoAIgenerator.ui.QuateTorHistoryPagerActivityTest;
import com.tormetra.deepvideoAIgenerator.ui.QuateTorHistoryPagerActivityTest.Gallery;
import com.tormetra.libimgvideo.R;
import com.tormetra.libimgvideo.ui.AiImgVideoHistoryFragment;
import com.tormetra.libimgvideo.ui.AiImgVideoPlayActivity;
import com.tormetra.libimgvideo.ui.MadeWorks;

import imgvideo.adapter.TabPagerAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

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

import server.Media;
import server.StandInRule;
import server.State;

import user.Eyes;
import user.Finger;

import xyz.doikki.videoplayer.player.BaseVideoView;

/**
 * Image to video, single picture (home tab 0): a paying user picks a picture, has AI帮写 write a
 * prompt from it and types their own; both go to the server, the history page polls the task
 * until it is made (two seconds, in the picture's shape), its video reaches the player, and
 * saving it puts a watermarked copy in the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class AiImgVideoSingleFragmentTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @After
    public void forgetUser() {
        UserManage.userBean = null;
    }

    @Test
    public void pictureAndPromptBecomeAVideoPlayedAndSavedWithTheWatermark() throws Exception {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        // the user info, which the app loads before its home, offers the three-picture tab too
        STAND_IN.payForAppUserAndLoad(100);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AiImgVideoBFragment tab = (AiImgVideoBFragment) main.findVisibleFragment();
        assertEquals(4, ((TabLayout) tab.binding.tabContainer).getTabCount());
        AiImgVideoSingleFragment single = (AiImgVideoSingleFragment)
                ((TabPagerAdapter) ((ViewPager2) tab.binding.pagerView).getAdapter()).fragments.get(0);

        // the tab's pages each load the user info as they open (and each sets the tab's make button)
        STAND_IN.awaitQuiet("the tab's pages");
        // the make page's works door opens the works on this tab's
        Finger.tap(tab.binding.tabContent);
        assertEquals(HomeTab.AI_IMG_VIDEO.id, StandInRule.started(QuateTorHistoryPagerActivity.class).getIntExtra("KEY_PAGE_FROM", -1));

        // 上传图片 opens the picker, which hands back a picture
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Finger.tap(single.binding.selectSingleAlbumBtn);
        Intent picker = StandInRule.started(SelectPictureActivity.class);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cat.png");
        Files.write(picture.toPath(), Media.picture(400, 300, null, "cat"));
        LocalPictureVideoResult chosen = new LocalPictureVideoResult();
        chosen.filePath = picture.getPath();
        chosen.uri = Uri.fromFile(picture);
        SelectPictureActivity.resultCallback.onVideoSelected(chosen, picker.getStringExtra("param_key"));
        // the picked picture's remove icon takes it off, and the album slot, showing again, picks it anew
        Finger.tap(single.binding.imgSingleCancelChoose);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Finger.tap(single.binding.selectSingleAlbumBtn);
        picker = StandInRule.started(SelectPictureActivity.class);
        SelectPictureActivity.resultCallback.onVideoSelected(chosen, picker.getStringExtra("param_key"));

        // AI帮写 writes the paying user a prompt from the picture
        Finger.tap(single.binding.cSingleEditView);
        StandInRule.await("the written prompt", () -> !single.binding.inputText.isPrinting && single.getPromptText().endsWith("看向镜头"));
        // tapped again, it writes the prompt in place of the first, not after it
        String written = single.getPromptText();
        Finger.tap(single.binding.cSingleEditView);
        StandInRule.await("the prompt written again", () -> !single.binding.inputText.isPrinting && single.getPromptText().endsWith("看向镜头"));
        assertEquals(written, single.getPromptText());
        Finger.type(single.binding.inputText, "小猫在草地上奔跑");
        Finger.tap(tab.binding.secondLabel);

        StandInRule.await("the task on the server", () -> !STAND_IN.state().tasks("img_video", STAND_IN.appUser().code).isEmpty());
        State.Task task = STAND_IN.state().tasks("img_video", STAND_IN.appUser().code).get(0);
        assertEquals("小猫在草地上奔跑", task.inputs.get("prompt"));

        // the server fails the video: the works history opens on its row, whose 重新生成 makes it again, polled until made
        synchronized (task) {
            task.state = 2;
        }
        StandInRule.await("the history page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent historyIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuateTorHistoryPagerActivity.class.getName(), historyIntent.getComponent().getClassName());
        AiImgVideoHistoryFragment list = MadeWorks.open(historyIntent);
        StandInRule.await("the failed row", () -> list.adapter.items.size() == 1 && list.adapter.items.get(0).getIsBornFailed());
        TextView retry = Finger.row(list.recyclerView, 0).findViewById(R.id.tv_retry);
        assertEquals("重新生成", Eyes.read(retry));
        Finger.tap(retry);
        StandInRule.await("the retry at the stand-in", () -> task.state != 2);
        MadeWorks.awaitMade(list, 1);

        // its cell opens the player, which is handed the server's video
        Finger.tap(Finger.row(list.recyclerView, 0).findViewById(R.id.container_success));
        Intent playIntent = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(AiImgVideoPlayActivity.class.getName(), playIntent.getComponent().getClassName());
        MadeWorks.page.pause().stop(); // the works page goes behind the player
        // Robolectric's player must know the media it is handed
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, -1));
        ActivityController<AiImgVideoPlayActivity> playing = Robolectric.buildActivity(AiImgVideoPlayActivity.class, playIntent).setup();
        AiImgVideoPlayActivity player = playing.get();
        Field url = BaseVideoView.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        String video = (String) task.result.get("video");
        StandInRule.await("the video in the player", () -> {
            try {
                return video.equals(url.get(player.binding.videoView));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // (the copy it downloads first has no length Robolectric can read, so it plays the address)
        // the server's video lasts the two seconds asked, in the picture's 4:3
        assertTrue(MadeWorks.probe(STAND_IN.server().file(video)).containsAll(List.of("width=320", "height=240", "duration=2.000000")));

        // save: the paying user's copy gets the watermark (the machine's ffmpeg) and goes to the gallery
        ByteArrayOutputStream album = Gallery.installForVideo();
        Finger.tap(player.linearSave);
        StandInRule.await("the video saved", () -> ShadowToast.showedToast("视频已保存至相册"));
        assertEquals("video_" + task.id + "_wm.mp4", Gallery.saved.get(0));
        byte[] saved = album.toByteArray();
        assertEquals("ftyp", new String(saved, 4, 4, StandardCharsets.ISO_8859_1));
        assertFalse(Arrays.equals(STAND_IN.server().file(video), saved));

        // the player closed, the works page's edit icon deletes the work
        Finger.tap(player.imgClose);
        playing.pause().stop().destroy();
        QuateTorHistoryPagerActivityTest.deleteFirstWork(MadeWorks.page.restart().start().resume().get(), list.recyclerView, R.id.view_check_area);
        StandInRule.await("the work deleted", () -> STAND_IN.state().tasks("img_video", STAND_IN.appUser().code).isEmpty());
    }
}
