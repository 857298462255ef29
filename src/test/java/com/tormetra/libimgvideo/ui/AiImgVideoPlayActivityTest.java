package com.tormetra.libimgvideo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.pop.PopIllegalReport;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationPicSingActivityTest;
import com.tormetra.deepvideoAIgenerator.ui.QuateTorHistoryPagerActivity;
import com.tormetra.libimgvideo.R;
import com.tormetra.libimgvideo.entities.VideoMusicBean;
import com.tormetra.libimgvideo.pop.PopImgToVideoMusicBg;

import imgvideo.adapter.MusicGroupAdapter;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.Media;
import server.StandInRule;
import server.State;
import user.Eyes;

import user.Finger;

/**
 * Image to video, the result page's background music: a paying user opens the music picker on a
 * made video, picks the second music of the server's list and confirms; the server makes the video
 * again with that music, the page opens the works, and the new video carries the music's sound.
 */
@RunWith(RobolectricTestRunner.class)
public class AiImgVideoPlayActivityTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @After
    public void forgetUser() {
        // the player goes, and with it its popups' layout listeners, so none runs into the next test
        player.pause().stop().destroy();
        UserManage.userBean = null;
    }

    /** A paying user's made video, the task it came from, opened on its player as the works page opens it. */
    private static State.Task made;
    private static ActivityController<AiImgVideoPlayActivity> player;

    private static AiImgVideoPlayActivity openMadeVideo(boolean haveMusic) throws Exception {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        STAND_IN.payForAppUserAndLoad(100);
        // a video the user made before
        made = STAND_IN.state().addTask("img_video", STAND_IN.appUser().code, Map.of("prompt", "a cat", "videoType", "1"));
        byte[] picture = Media.picture(300, 400, null, "a cat");
        made.result.put("pictures", List.of(STAND_IN.server().putFile("cat.png", picture)));
        made.result.put("video", STAND_IN.server().putFile("made.mp4", Media.video(List.of(picture), 2, 240, 320, "a cat")));
        made.state = 1;
        AiImgVideoHistoryEntity.ListDTO item = new AiImgVideoHistoryEntity.ListDTO();
        item.id = Integer.parseInt(made.id);
        item.video = (String) made.result.get("video");
        item.prompt = "a cat";
        item.haveMusic = haveMusic;
        // the player may start the video: Robolectric's player must know the media (it never gets ready here)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(item.video), new ShadowMediaPlayer.MediaInfo(2000, -1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiImgVideoPlayActivity.class)
                .putExtra("KEY_BUNDLE_DATA", item);
        player = Robolectric.buildActivity(AiImgVideoPlayActivity.class, intent).setup();
        return player.get();
    }

    @Test
    public void pickedBackgroundMusicMakesTheVideoAgainWithIt() throws Exception {
        AiImgVideoPlayActivity page = openMadeVideo(false);
        Finger.tap(page.binding.titleText);
        PopImgToVideoMusicBg popup = page.musicBgPopup;
        StandInRule.await("the music list", () -> popup.loadingLayout.getVisibility() == View.GONE);
        MusicGroupAdapter.MusicTypeHolder row = (MusicGroupAdapter.MusicTypeHolder) popup.musicList
                .getChildViewHolder(Finger.row(popup.musicList, 0));
        Finger.tap(Finger.row(row.musicRecycler, 1).findViewById(R.id.cl_music_itemview));
        List<VideoMusicBean.ResultBean.MusicListBean> musics = popup.musicTypes.get(0).getMusicList();
        assertFalse(musics.get(0).getSelectState());
        assertTrue(musics.get(1).getSelectState());

        // confirming makes the video again with that music, and the page opens the works on it
        Eyes.read(popup.makeVideoBtn);
        Finger.tap(popup.makeVideoBtn);
        Intent works = StandInRule.started(QuateTorHistoryPagerActivity.class);
        assertEquals(HomeTab.AI_IMG_VIDEO.id, works.getIntExtra("KEY_PAGE_FROM", -1));
        State.Task withMusic = STAND_IN.state().tasks("img_video", STAND_IN.appUser().code).stream()
                .filter(t -> t != made).findFirst().get();
        assertEquals(String.valueOf(musics.get(1).getId()), withMusic.inputs.get("musicId"));
        MadeWorks.awaitMade(works, 2);
        assertTrue(MadeWorks.probe(STAND_IN.server().file((String) withMusic.result.get("video"))).contains("codec_type=audio"));
    }

    /** J13 from a made video: the player's ⋯ offers 举报, and the report reaches the server with the video's id. */
    @Test
    public void madeVideoIsReportedFromThePlayersMenu() throws Exception {
        AiImgVideoPlayActivity page = openMadeVideo(true); // made with music: its sound control shows beside ⋯
        AiInspirationPicSingActivityTest.fingerSizedApart(page.imgAudio, page.imgToolMore);
        Finger.tap(page.imgToolMore);
        Eyes.read(page.toolMorePopup.reportBtn);
        Finger.tap(page.toolMorePopup.reportBtn);
        PopIllegalReport report = page.toolMorePopup.illegalReportPop;
        Finger.type(report.reportInput, "视频里有不当内容");
        Eyes.read(report.submitText);
        Finger.tap(report.submitText);
        StandInRule.await("the report", () -> STAND_IN.state().reports.stream().anyMatch(r -> "result".equals(r.get("kind"))));
        Map<String, String> got = STAND_IN.state().reports.stream().filter(r -> "result".equals(r.get("kind"))).findFirst().get();
        assertEquals(made.id, got.get("taskId"));
        assertEquals("11", got.get("reportType"));
        assertEquals("视频里有不当内容", got.get("reportDescription"));
    }

    /** A tap on the video hides the controls; a second tap shows them again, the play button with them. */
    @Test
    public void secondTapOnTheVideoShowsThePlayButtonAgain() throws Exception {
        AiImgVideoPlayActivity page = openMadeVideo(false);
        Finger.tap(page.binding.dividerView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Finger.tap(page.binding.dividerView);
        assertEquals(View.VISIBLE, page.imgVideoResume.getVisibility());
    }
}
