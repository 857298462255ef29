/*
 * Drives the wish-video flow end to end through Robolectric against the server run by the STAND_IN
 * class rule, with static app state cleared and Application.onCreate rerun at the start of each
 * test. Activities are built from the intents the app itself started, taken through
 * StandInRule.started or the shadows' started-activity queue, so each page opens as the one before
 * it launched it. Pages fill in from the server asynchronously, so every step waits with
 * StandInRule.await on a page field before tapping on. RecordService starts are only recorded by
 * Robolectric, so runService builds and runs each one by hand. Results are checked on both sides:
 * the tasks and files the server received, and what the pages then show.
 */
package com.tormetra.libaiwishhappy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import calsarix.ui.BgmSelectAdapter;

import com.tormetra.baselib.entities.aihistory.AiHistoryItemEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationPicSingActivityTest;
import com.tormetra.deepvideoAIgenerator.ui.ArithmeticActivity;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;
import com.tormetra.deepvideoAIgenerator.ui.QuateTorHistoryPagerActivity;
import com.tormetra.libaihistory.ui.fragments.AiHistoryFragment;
import com.tormetra.libaipicenhance.SyroLinActivityTest;
import com.tormetra.libaiwishhappy.entities.AiCalsaRixVoiceEntity;
import com.tormetra.libaiwishhappy.entities.BgmDetailEntity;
import com.tormetra.libaiwishhappy.mgr.AiCalsaRixTaskManager;
import com.tormetra.libaiwishhappy.pop.PopCalsaRixBgmSelector;
import com.tormetra.libaiwishhappy.recorder.RecordService;

import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import server.StandInRule;
import server.State;
import user.Finger;

/**
 * 祝福视频 against the stand-in: the explore entry opens the wish page with its figure, voices and music;
 * the user records a voice (the microphone's samples become a WAV uploaded to the server, whose voice is
 * then made), types a wish on the manual tab (an empty one is refused), and the sent wish becomes a
 * video in the works list. On the AI tab the chat service writes the wish from the user's idea.
 */
@RunWith(RobolectricTestRunner.class)
public class AiCalsaRixMakeActivityTest {
    /**
     * One server serves all tests of the class; each test therefore reads only the tasks filed
     * under its own user code.
     */
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    /**
     * The microphone source set in a test is static in ShadowAudioRecord, so it is cleared here to
     * keep it from feeding a later test.
     */
    @After
    public void resetHost() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordedVoiceAndTypedWishBecomeVideo() throws Exception {
        // These statics can outlive a test in the same run, so they are cleared before onCreate is
        // called by hand to set the app up again.
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        AiCalsaRixTaskManager.selectedModel = null; // a fresh process holds no chosen or ready-made figure
        AiCalsaRixTaskManager.preFigures = null;
        RuntimeEnvironment.getApplication().onCreate();
        STAND_IN.payForAppUserAndLoad(100);

        // The wish page is reached as a user reaches it, from the home page's explore entry; the
        // page is then built from the very intent that tap started.
        SyroLinActivityTest.tapExploreEntry(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeTab.AI_WISH_HAPPY.id);
        ActivityController<AiCalsaRixMakeActivity> makeController = Robolectric.buildActivity(AiCalsaRixMakeActivity.class,
                StandInRule.started(AiCalsaRixMakeActivity.class)).setup();
        AiCalsaRixMakeActivity page = makeController.get();
        // The voice list holds the add entry at index 0, so a size above one means at least one
        // real voice has arrived.
        StandInRule.await("figure, voices and music", () -> page.uploadPicView.modelEntity != null
                && page.voiceAdapter.items.size() > 1 && page.selectedBgm != null, 100);
        // The figure shown comes from the test server, not from a bundled image.
        assertTrue(page.uploadPicView.getShowUrl().startsWith(STAND_IN.server().address()));

        // the add entry opens the voice recorder
        AiCalsaRixVoiceEntity addVoice = (AiCalsaRixVoiceEntity) page.voiceAdapter.items.get(0);
        // The add entry is the one voice marked with id -1; ownVoiceStatus skips it by that mark.
        assertEquals(-1, addVoice.id);
        Finger.tap(Finger.row(page.mBinding.recyclerVoice, 0).findViewById(R.id.view_check));
        // The recorder is opened for a result, so its intent is taken from the page's shadow
        // rather than from the application's queue.
        Intent record = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(SoundRecordActivity.class.getName(), record.getComponent().getClassName());
        // Pausing the wish page puts it behind the recorder, as Android would; it is resumed only
        // once the result has been delivered.
        makeController.pause();
        ActivityController<SoundRecordActivity> recordController = Robolectric.buildActivity(SoundRecordActivity.class, record).setup();
        SoundRecordActivity recorder = recordController.get();
        StandInRule.await("the text to read", () -> recorder.recordEntity != null, 20);
        String toRead = recorder.recordEntity.getResult().getContent();
        assertEquals(toRead, recorder.binding.textOne.getText().toString());

        // the microphone gives a second of a tone; the screen stops the take after ten seconds
        int[] given = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                int n = 0;
                // Each pass writes one 16-bit sample into two bytes, and n + 1 < size stops before
                // a sample that would not fit whole; after 16000 samples every read returns 0, so
                // the take holds exactly one second.
                for (; n + 1 < size && given[0] < 16000; n += 2, given[0]++) {
                    // The tone is 440 Hz at a 16 kHz sample rate with peak 8000; for example,
                    // sample 10 is 8000 × sin(2π × 440 × 10 / 16000), about 7500.
                    short sample = (short) (8000 * Math.sin(2 * Math.PI * 440 * given[0] / 16000));
                    // The low byte goes first, then the high one, giving little-endian 16-bit PCM
                    // as a WAV file holds it.
                    data[offset + n] = (byte) sample;
                    data[offset + n + 1] = (byte) (sample >> 8);
                }
                return n;
            }
        });
        // Every media the player is given reports 1000 ms and prepares with no delay, so playback
        // of the take can proceed without real decoding.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // With the permission granted up front, the tap starts recording without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Finger.tap(recorder.binding.layoutTwo);
        // The tap only asks for RecordService to be started; runService runs that start so the
        // recorder actually reads the microphone.
        runService(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        StandInRule.await("the microphone's samples", () -> given[0] == 16000, 0);
        // Advancing the main looper past ten seconds lets the screen's time limit fire, which asks
        // RecordService to stop; that second start is run next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        runService(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        StandInRule.await("the finished take", () -> recorder.recordedFile != null, 20);
        byte[] wav = Files.readAllBytes(recorder.recordedFile.toPath());
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        // The 44-byte WAV header plus 16000 samples at 2 bytes each gives 32044 bytes, so the file
        // holds all the tone and nothing more.
        assertEquals(44 + 32000, wav.length);

        // This tap sends the take; the recorder finishes once the upload is done, which the next
        // wait relies on.
        Finger.tap(recorder.binding.ttsWidgetTwo);
        StandInRule.await("the upload", recorder::isFinishing, 20);
        State.Task voice = STAND_IN.state().tasks("wish_voice", UserManage.getUserCode()).get(0);
        assertEquals(toRead, voice.inputs.get("content"));
        // The server's copy of the upload must match the local WAV byte for byte.
        assertArrayEquals(wav, STAND_IN.server().file(voice.inputs.get("url")));
        recordController.pause().stop().destroy();
        // The recorder is fully torn down first; the wish page then gets RESULT_OK for the
        // recorder's intent and reloads its voices when resumed.
        shadowOf(page).receiveResult(record, Activity.RESULT_OK, null);
        makeController.resume();
        // ownVoiceStatus returns -1 until the user's recorded voice is in the list, and its status
        // must reach 100 before the test goes on.
        StandInRule.await("the recorded voice made", () -> ownVoiceStatus(page) == 100, 500);

        // the manual tab: an empty wish is refused, a typed one goes on to the make state and is sent
        AiInspirationPicSingActivityTest.fingerSizedApart(page.tabLayout.tabItems.get(0).rootView, page.tabLayout.tabItems.get(1).rootView);
        // Tab index 1 is the manual tab; its first start tap, with nothing typed, must raise the
        // refusal toast.
        Finger.tap(page.tabLayout.tabItems.get(1).rootView);
        Finger.tap(page.btnStart);
        // The toast is posted to the main looper, so it must run before the latest toast can be
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入祝福语", ShadowToast.getTextOfLatestToast());
        Finger.type(page.ideaInput, "新年快乐，万事如意，阖家幸福");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With text typed, the first start tap only moves the page into submit mode; nothing is
        // sent yet.
        Finger.tap(page.btnStart);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.inSubmitMode);
        // The voice selected at this point is kept so the sent task can be checked against it.
        AiCalsaRixVoiceEntity chosen = (AiCalsaRixVoiceEntity) page.voiceAdapter.items.get(page.voiceAdapter.selectedIndex);
        Finger.tap(page.btnStart);
        // peekNextStartedActivity leaves the intent in the queue, so getNextStartedActivity
        // further down can still take it to build the works page.
        StandInRule.await("the works page", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && QuateTorHistoryPagerActivity.class.getName().equals(next.getComponent().getClassName());
        }, 20);
        // The wish task must carry the typed text, the figure's model URL, the chosen voice's id
        // and the chosen music's id, each as a string.
        State.Task task = STAND_IN.state().tasks("wish", UserManage.getUserCode()).get(0);
        assertEquals("新年快乐，万事如意，阖家幸福", task.inputs.get("wishContent"));
        assertEquals(page.uploadPicView.getModelUrl(), task.inputs.get("figureUrl"));
        assertEquals(String.valueOf(chosen.id), task.inputs.get("timbreId"));
        assertEquals(String.valueOf(page.selectedBgm.id), task.inputs.get("bgmId"));

        Intent worksIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        QuateTorHistoryPagerActivity works = Robolectric.buildActivity(QuateTorHistoryPagerActivity.class, worksIntent).setup().get();
        // The works page is a pager; the history list checked is the page at the wish tab's index.
        AiHistoryFragment list = (AiHistoryFragment) works.pagerAdapter.getPageAt(
                works.pagerAdapter.indexOfTabId(HomeTab.AI_WISH_HAPPY.id));
        // madeVideo returns null until a finished item with a video URL appears, so the wait
        // covers the server making the video.
        StandInRule.await("the made video", () -> madeVideo(list) != null, 500);
        AiHistoryItemEntity made = madeVideo(list);
        assertEquals(task.id, made.taskId);
        byte[] video = STAND_IN.server().file(made.videoUrl);
        assertNotNull(video);
        // In an MP4 file, bytes 4 to 7 hold the type of the first box, "ftyp", so this checks the
        // served video is MP4.
        assertEquals("ftyp", new String(video, 4, 4, "US-ASCII"));
    }

    @Test
    public void aiWritesWishFromIdea() throws Exception {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        AiCalsaRixTaskManager.selectedModel = null; // a fresh process holds no chosen or ready-made figure
        AiCalsaRixTaskManager.preFigures = null;
        RuntimeEnvironment.getApplication().onCreate();
        STAND_IN.payForAppUserAndLoad(100);
        // the home page loads the prompt templates on start
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait ends only when template 153 is among the templates the home page loaded, before
        // the wish page opens.
        StandInRule.await("the prompt templates", () -> UserManage.incantations.stream().anyMatch(template -> template.getId() == 153));
        SyroLinActivityTest.tapExploreEntry(main, HomeTab.AI_WISH_HAPPY.id);
        AiCalsaRixMakeActivity page = Robolectric.buildActivity(AiCalsaRixMakeActivity.class,
                StandInRule.started(AiCalsaRixMakeActivity.class)).setup().get();
        // Unlike the first test, this one does not wait for the music, since it never checks the
        // music sent.
        StandInRule.await("figure and voices", () -> page.uploadPicView.modelEntity != null && page.voiceAdapter.items.size() > 1, 100);

        // the AI tab: the chat service writes the wish from the user's idea, typed into the box
        Finger.type(page.contentInput, "给妈妈的生日祝福");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Finger.tap(page.btnStart);
        // All four must hold: submit mode is on, generation has ended, the typed-out display has
        // finished, and the box now holds more than the idea alone.
        StandInRule.await("the wish written", () -> page.inSubmitMode && !page.isGenerating && !page.contentInput.isPrinting
                && page.contentInput.length() > "给妈妈的生日祝福".length(), 200);
        String wish = page.contentInput.getText().toString();
        // the stand-in's chat answer about the wish template filled with the idea, typed out whole
        assertTrue(wish, wish.startsWith("关于“咒语") && wish.contains("：给妈妈的生日祝福”") && wish.endsWith("有疑问可以继续追问。"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // In submit mode the start tap sends, and the sent wishContent must be the generated text
        // exactly as shown.
        Finger.tap(page.btnStart);
        StandInRule.await("the wish sent", () -> !STAND_IN.state().tasks("wish", UserManage.getUserCode()).isEmpty(), 20);
        assertEquals(wish, STAND_IN.state().tasks("wish", UserManage.getUserCode()).get(0).inputs.get("wishContent"));
    }

    @Test
    public void aiTabTakesATapAfterManualTab() throws Exception {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        AiCalsaRixTaskManager.selectedModel = null;
        AiCalsaRixTaskManager.preFigures = null;
        RuntimeEnvironment.getApplication().onCreate();
        STAND_IN.payForAppUserAndLoad(100);
        SyroLinActivityTest.tapExploreEntry(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeTab.AI_WISH_HAPPY.id);
        AiCalsaRixMakeActivity page = Robolectric.buildActivity(AiCalsaRixMakeActivity.class,
                StandInRule.started(AiCalsaRixMakeActivity.class)).setup().get();
        StandInRule.await("figure and voices", () -> page.uploadPicView.modelEntity != null && page.voiceAdapter.items.size() > 1, 100);
        // The manual tab is opened first; the clock then moves a second before the AI tab (index
        // 0) is tapped.
        Finger.tap(page.tabLayout.tabItems.get(1).rootView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Finger.tap(page.tabLayout.tabItems.get(0).rootView);
        assertEquals(0, page.currentTab);
        // The AI tab's input area must be visible again once the tab is back.
        assertEquals(View.VISIBLE, page.mBinding.nestedContentInput.getVisibility());
    }

    @Test
    public void musicPickerShowsItsTracksAndOnlyTheChosenOneChecked() throws Exception {
        // This test resets only the app and the user, since it checks the music and never the
        // figure.
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        STAND_IN.payForAppUserAndLoad(100);
        SyroLinActivityTest.tapExploreEntry(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeTab.AI_WISH_HAPPY.id);
        AiCalsaRixMakeActivity page = Robolectric.buildActivity(AiCalsaRixMakeActivity.class,
                StandInRule.started(AiCalsaRixMakeActivity.class)).setup().get();
        StandInRule.await("the music", () -> page.bgmList != null && page.selectedBgm != null, 100);
        // opened as the page's 背景音乐 entry opens it (its word has no width here, and the rows' checkbox and
        // play icon are 32 dp, under a finger): the rows show one at a time, each scrolled to
        PopCalsaRixBgmSelector picker = new PopCalsaRixBgmSelector(page);
        picker.listener = page;
        picker.loadBgmList(page.selectedBgm, page.bgmList);
        picker.showPopupWindow();
        // Finger.row scrolls each of the first four rows into view in turn, so each gets bound
        // once before the selection changes.
        for (int i = 0; i < 4; i++) {
            Finger.row(picker.bgmRecyclerView, i);
        }
        // the third track chosen, then the second played, as their taps leave the list: scrolled through, only the
        // chosen one shows checked
        BgmSelectAdapter tracks = picker.adapter;
        // Selecting track 2, marking track 1 as playing and clearing hasSelection set the adapter
        // as those taps would leave it; notifyDataChanged then rebinds the rows.
        tracks.selectByDescription((BgmDetailEntity) tracks.items.get(2));
        tracks.playingIndex = 1;
        tracks.hasSelection = false;
        tracks.notifyDataChanged();
        for (int i = 0; i < 4; i++) {
            // Each row is scrolled to again, and only row 2's checkbox may be checked, whichever
            // row is playing.
            assertEquals("row " + i, i == 2, ((CheckBox) Finger.row(picker.bgmRecyclerView, i).findViewById(R.id.cb_bgm_select)).isChecked());
        }
    }

    /**
     * Robolectric records a service start without running it; this checks the start is for
     * RecordService and then creates it and delivers the command with start id 1.
     */
    private static void runService(Intent intent) {
        assertEquals(RecordService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(RecordService.class, intent).create().startCommand(0, 1);
    }

    /**
     * Returns the task status of the first voice of type 1 other than the add entry (id -1), or -1
     * while there is none.
     */
    private static int ownVoiceStatus(AiCalsaRixMakeActivity page) {
        for (Object item : page.voiceAdapter.items) {
            AiCalsaRixVoiceEntity voice = (AiCalsaRixVoiceEntity) item;
            if (voice.type == 1 && voice.id != -1) {
                return voice.taskStatus;
            }
        }
        return -1;
    }

    /**
     * Returns the first history item with status 100 and a non-empty video URL, or null while
     * there is none.
     */
    private static AiHistoryItemEntity madeVideo(AiHistoryFragment list) {
        for (Object item : list.adapter.items) {
            AiHistoryItemEntity entity = (AiHistoryItemEntity) item;
            if (entity.taskStatus == 100 && entity.videoUrl != null && !entity.videoUrl.isEmpty()) {
                return entity;
            }
        }
        return null;
    }
}
