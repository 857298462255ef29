package com.tormetra.libaimusic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.entities.QuateTorExploreEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AudioRecordUtils;
import com.tormetra.deepvideoAIgenerator.ui.ArithmeticActivity;
import com.tormetra.deepvideoAIgenerator.ui.QuateTorHistoryPagerActivity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiExploreFragment;
import com.tormetra.libaimusic.entities.MusicHistoryEntity;
import com.tormetra.libaimusic.mgr.AiMusicChatManager;
import com.tormetra.libaimusic.ui.AiMusicPlayActivity;
import com.tormetra.libaimusic.ui.fragment.AiMusicFragment;
import com.tormetra.libaimusic.ui.fragment.HistoryFragment;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import server.StandInRule;
import server.State;

import user.Eyes;
import user.Finger;

/**
 * AI music: the explore entry stops an unpaid user at the copyright VIP popup and opens the music
 * page for a paid one, whose idea becomes a song on the works page that the player plays; an
 * idea over 100 characters is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class QuateTorMusicActivityTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @After
    public void forgetUser() {
        UserManage.userBean = null;
    }

    /** The explore page hosted as MainActivity's explore tab hosts it, and its 一键成曲 entry tapped. */
    private static Intent tapMusicEntry(ArithmeticActivity host) {
        AiExploreFragment explore = new AiExploreFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, explore).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        List<?> items = explore.gridAdapter.items;
        int music = -1;
        for (int i = 0; i < items.size(); i++) {
            if (((QuateTorExploreEntity) items.get(i)).funcId == HomeTab.AI_MUSIC.id) {
                music = i;
            }
        }
        Finger.tap(Finger.row(explore.gridRecycler, music));
        return shadowOf(host).getNextStartedActivity();
    }

    private static QuateTorMusicActivity openPaidMusicPage() {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        ArithmeticActivity host = Robolectric.buildActivity(ArithmeticActivity.class).setup().get();
        // unpaid: the copyright VIP popup stops the entry
        assertNull(tapMusicEntry(host));

        STAND_IN.payForAppUser(100);
        host.presenter.loadUserInfo();
        StandInRule.await("the paid user info", UserManage::isVip);
        Intent open = tapMusicEntry(host);
        assertEquals(QuateTorMusicActivity.class.getName(), open.getComponent().getClassName());
        QuateTorMusicActivity page = Robolectric.buildActivity(QuateTorMusicActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return page;
    }

    private static AiMusicFragment musicOf(QuateTorMusicActivity page) {
        return (AiMusicFragment) page.getSupportFragmentManager().findFragmentById(page.binding.contentFrame.getId());
    }

    @Test
    public void paidInstrumentalIdeaBecomesAPlayedSong() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        QuateTorMusicActivity page = openPaidMusicPage();
        AiMusicFragment music = musicOf(page);
        // the music-with-words switch off: an instrumental made straight from the idea
        Finger.tap(music.editWidget.musicModeText);
        StandInRule.await("the instrumental ideas", () -> music.inspirations.size() == 2);
        Finger.type(music.inputEdit, "一首关于夏天海边的歌");
        Finger.tap(music.nextStepButton);

        StandInRule.await("the works page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuateTorHistoryPagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(HomeTab.AI_MUSIC.id, next.getIntExtra("KEY_PAGE_FROM", -1));
        QuateTorHistoryPagerActivity works = Robolectric.buildActivity(QuateTorHistoryPagerActivity.class, next).setup().get();
        HistoryFragment history = (HistoryFragment) works.pagerAdapter.getPageAt(works.pagerAdapter.indexOfTabId(HomeTab.AI_MUSIC.id));
        StandInRule.await("the song to finish", () -> history.adapter.items.size() == 1
                && ((MusicHistoryEntity.ResultBean.MusicListBean) history.adapter.items.get(0)).taskStatus == 100);
        MusicHistoryEntity.ResultBean.MusicListBean song = (MusicHistoryEntity.ResultBean.MusicListBean) history.adapter.items.get(0);
        assertEquals("一首关于夏天海边的歌", song.getPrompt());
        byte[] audio = STAND_IN.server().file(song.getAudioUrl());
        assertEquals("RIFF", new String(audio, 0, 4));
        // the song's row, its cover loaded, shows whole in the list: its title and play control with the cover
        ImageView cover = Finger.row((RecyclerView) history.binding.secondImage, 0).findViewById(R.id.img_music_cover);
        StandInRule.await("the song's cover", () -> cover.getDrawable() != null);
        View songRow = Finger.row((RecyclerView) history.binding.secondImage, 0);
        Rect shown = new Rect();
        assertTrue(songRow.getGlobalVisibleRect(shown) && shown.height() == songRow.getHeight());
        assertEquals(song.getTitle(), Eyes.read(songRow.findViewById(R.id.tv_music_title)));
        Finger.reach(songRow.findViewById(R.id.img_music_play));

        // the row opens the player on that song
        Finger.tap(Finger.row((RecyclerView) history.binding.secondImage, 0));
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(play);
        assertEquals(AiMusicPlayActivity.class.getName(), play.getComponent().getClassName());
        AiMusicPlayActivity player = Robolectric.buildActivity(AiMusicPlayActivity.class, play).setup().get();
        StandInRule.await("the song in the player", () -> player.controlWidget.musicEntity != null
                && player.controlWidget.musicEntity.localAudioUrl != null);
        assertEquals(song.getId(), player.controlWidget.musicEntity.music_id);
        assertFalse(player.controlWidget.imgNextMusic.isEnabled()); // the only song: no next one
        Finger.reach(player.viewPager); // the song's disc and words
        // the player's like reaches the stand-in; its play and its more (rename, delete) take a finger
        Finger.tap(player.controlWidget.imgMusicLike);
        StandInRule.await("the song's like", () -> STAND_IN.state().likes.keySet().stream()
                .anyMatch(key -> key.startsWith("music:" + song.getId() + ":")));
        Finger.reach(player.controlWidget.imgMusicPlay);
        Finger.tap(player.moreImage);
        Finger.reach(player.toolMorePopup.renameButton);
        Finger.reach(player.toolMorePopup.deleteButton);
        assertArrayEquals(audio, Files.readAllBytes(new File(player.controlWidget.musicEntity.localAudioUrl).toPath()));
    }

    @Test
    public void songIdeaGetsItsLyricsTypedAndOneSong() throws Exception {
        QuateTorMusicActivity page = openPaidMusicPage();
        AiMusicFragment music = musicOf(page);
        // the music-with-words switch on (as it opens), the idea mode: the AI writes the lyrics
        // an idea long enough that the lyrics the stand-in writes from it pass the page's 200-character minimum
        Finger.type(music.inputEdit, "夏夜海边的篝火和吉他，朋友们围坐着唱歌，海浪轻轻拍打着沙滩，星星一颗颗亮起来，"
                + "我们说起毕业以后各自的远方，约好明年夏天还回到这里，再唱一遍那首老歌");
        Finger.tap(music.nextStepButton);
        AiMusicScriptAnswerActivity lyrics = openLyricsPage();
        StandInRule.await("the lyrics typed", () -> lyrics.binding.etScriptContent.getText().length() > 20
                && !lyrics.binding.etScriptContent.isPrintRunning(), 1000);
        STAND_IN.awaitQuiet("the page's requests after the lyrics");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        STAND_IN.awaitQuiet("the page's requests after its check a second later");
        // one song task for the idea, reported with the typed lyrics
        List<State.Task> tasks = STAND_IN.state().tasks("music", UserManage.getUserCode());
        assertEquals(1, tasks.size());
        assertEquals(lyrics.getSongWords(), tasks.get(0).inputs.get("content"));

        createSong(lyrics);
        assertEquals(1, STAND_IN.state().tasks("music", UserManage.getUserCode()).size());
        assertEquals("1", tasks.get(0).inputs.get("started"));
    }

    @Test
    public void ownLyricsBecomeASongPlayedFromItsRow() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        QuateTorMusicActivity page = openPaidMusicPage();
        AiMusicFragment music = musicOf(page);
        // the own-lyrics mode: the user's words are the song's lyrics
        Finger.tap(music.editWidget.wordsModeBox);
        assertTrue(music.editWidget.getIsSongWordsMode());
        String words = "夏夜的海风吹过沙滩，篝火映红了你的脸\n".repeat(12);
        Finger.type(music.inputEdit, words);
        Finger.tap(music.nextStepButton);
        AiMusicScriptAnswerActivity lyrics = openLyricsPage();
        StandInRule.await("the lyrics on the page", () -> lyrics.binding.etScriptContent.getText().toString().equals(words));
        Finger.tap(lyrics.binding.femaleOption);
        HistoryFragment history = createSong(lyrics);
        List<State.Task> tasks = STAND_IN.state().tasks("music", UserManage.getUserCode());
        assertEquals(1, tasks.size());
        assertEquals(words, tasks.get(0).inputs.get("content"));
        assertEquals("女", tasks.get(0).inputs.get("musicSex"));

        // the row's play plays the song in place
        MusicHistoryEntity.ResultBean.MusicListBean song = (MusicHistoryEntity.ResultBean.MusicListBean) history.adapter.items.get(0);
        Finger.tap(Finger.row((RecyclerView) history.binding.secondImage, 0).findViewById(R.id.img_music_play));
        AudioRecordUtils audio = AudioRecordUtils.getInstance(history.fragmentActivity);
        StandInRule.await("the song playing", () -> audio.playedId == song.getId()
                && audio.mediaPlayer != null && audio.mediaPlayer.isPlaying());
    }

    /** The lyrics page that 生成 opened; the stand-in streams at once, so the page takes the answer from its start. */
    private static AiMusicScriptAnswerActivity openLyricsPage() {
        ActivityController<AiMusicScriptAnswerActivity> opening = Robolectric.buildActivity(AiMusicScriptAnswerActivity.class,
                StandInRule.started(AiMusicScriptAnswerActivity.class));
        AiMusicChatManager.getInstance().produceDataView = opening.get();
        return opening.setup().get();
    }

    /** 生成歌曲 on the lyrics page: the works page it opens, once the song there is made. */
    private static HistoryFragment createSong(AiMusicScriptAnswerActivity lyrics) {
        assertEquals("生成歌曲", Eyes.read(lyrics.binding.btnCreate));
        // the page's task for its lyrics has come back (a tap before it would report the lyrics as a second task)
        StandInRule.await("the lyrics' task", () -> !lyrics.lastPrompt.isEmpty());
        Finger.tap(lyrics.binding.btnCreate);
        Intent next = StandInRule.started(QuateTorHistoryPagerActivity.class);
        QuateTorHistoryPagerActivity works = Robolectric.buildActivity(QuateTorHistoryPagerActivity.class, next).setup().get();
        HistoryFragment history = (HistoryFragment) works.pagerAdapter.getPageAt(works.pagerAdapter.indexOfTabId(HomeTab.AI_MUSIC.id));
        StandInRule.await("the song to finish", () -> history.adapter.items.size() == 1
                && ((MusicHistoryEntity.ResultBean.MusicListBean) history.adapter.items.get(0)).taskStatus == 100);
        return history;
    }

    @Test
    public void ideaOverAHundredCharactersIsRefused() {
        QuateTorMusicActivity page = openPaidMusicPage();
        AiMusicFragment music = musicOf(page);
        Finger.type(music.inputEdit, "夏".repeat(101));
        Finger.tap(music.nextStepButton);
        assertTrue(ShadowToast.showedToast("您输入的内容已超出限制"));
        assertTrue(STAND_IN.state().tasks("music", UserManage.getUserCode()).isEmpty());
    }
}
