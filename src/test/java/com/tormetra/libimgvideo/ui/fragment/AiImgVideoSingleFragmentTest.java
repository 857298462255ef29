package com.tormetra.libimgvideo.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;
import com.tormetra.deepvideoAIgenerator.ui.QuateTorHistoryPagerActivity;
import com.tormetra.deepvideoAIgenerator.ui.QuateTorHistoryPagerActivityTest.Gallery;
import com.tormetra.libimgvideo.R;
import com.tormetra.libimgvideo.ui.AiImgVideoHistoryFragment;
import com.tormetra.libimgvideo.ui.AiImgVideoPlayActivity;

import imgvideo.adapter.TabPagerAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import server.Media;
import server.StandInRule;
import server.State;

import xyz.doikki.videoplayer.player.BaseVideoView;

/**
 * Image to video, single picture (home tab 0): a paying user's picture and prompt go to the
 * server, the history page polls the task until it is made, its video reaches the player, and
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
        STAND_IN.payForAppUser(100);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandInRule.await("the paid user info", () -> UserManage.getUserPoints() == 100);
        AiImgVideoBFragment tab = (AiImgVideoBFragment) main.findVisibleFragment();
        AiImgVideoSingleFragment single = (AiImgVideoSingleFragment)
                ((TabPagerAdapter) ((ViewPager2) tab.binding.pagerView).getAdapter()).fragments.get(0);

        // the picker hands back a picture
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cat.png");
        Files.write(picture.toPath(), Media.picture(300, 400, null, "cat"));
        LocalPictureVideoResult chosen = new LocalPictureVideoResult();
        chosen.filePath = picture.getPath();
        chosen.uri = Uri.fromFile(picture);
        single.onVideoSelected(chosen, "{\"aiImgVideoTypeId\":0,\"isCrop\":false}");
        single.binding.inputText.setText("小猫在草地上奔跑");
        shadowOf(Looper.getMainLooper()).idle();
        tab.binding.secondLabel.performClick();

        StandInRule.await("the task on the server", () -> !STAND_IN.state().tasks("img_video", STAND_IN.appUser().code).isEmpty());
        State.Task task = STAND_IN.state().tasks("img_video", STAND_IN.appUser().code).get(0);
        assertEquals("小猫在草地上奔跑", task.inputs.get("prompt"));

        // the works history opens on the task and polls it until it is made
        StandInRule.await("the history page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent historyIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuateTorHistoryPagerActivity.class.getName(), historyIntent.getComponent().getClassName());
        QuateTorHistoryPagerActivity history = Robolectric.buildActivity(QuateTorHistoryPagerActivity.class, historyIntent).setup().get();
        AiImgVideoHistoryFragment list = (AiImgVideoHistoryFragment)
                history.pagerAdapter.getPageAt(history.pagerAdapter.indexOfTabId(HomeTab.AI_IMG_VIDEO.id));
        StandInRule.await("the made video", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return !list.adapter.items.isEmpty() && list.adapter.items.get(0).taskStatus == 100;
        });

        // its cell opens the player, which is handed the server's video
        RecyclerView grid = list.recyclerView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container_success).performClick();
        Intent playIntent = shadowOf(history).getNextStartedActivity();
        assertEquals(AiImgVideoPlayActivity.class.getName(), playIntent.getComponent().getClassName());
        // Robolectric's player must know the media it is handed
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, -1));
        AiImgVideoPlayActivity player = Robolectric.buildActivity(AiImgVideoPlayActivity.class, playIntent).setup().get();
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
        assertEquals("ftyp", new String(STAND_IN.server().file(video), 4, 4, StandardCharsets.ISO_8859_1));

        // save: the paying user's copy gets the watermark (the machine's ffmpeg) and goes to the gallery
        ByteArrayOutputStream album = Gallery.installForVideo();
        player.linearSave.performClick();
        StandInRule.await("the video saved", () -> ShadowToast.showedToast("视频已保存至相册"));
        assertEquals("video_" + task.id + "_wm.mp4", Gallery.saved.get(0));
        byte[] saved = album.toByteArray();
        assertEquals("ftyp", new String(saved, 4, 4, StandardCharsets.ISO_8859_1));
        assertFalse(Arrays.equals(STAND_IN.server().file(video), saved));
    }
}
