package com.tormetra.libaiperson.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.CamcorderProfile;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.DallaVoHistoryItemEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.deepvideoAIgenerator.adapters.MainPagerAdapter;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationPicSingActivityTest;
import com.tormetra.deepvideoAIgenerator.ui.ArithmeticActivity;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;
import com.tormetra.deepvideoAIgenerator.ui.QuateTorHistoryPagerActivity;
import com.tormetra.deepvideoAIgenerator.ui.xuanchuanpian.fragments.AIXCPActivity;
import com.tormetra.libaiperson.R;
import com.tormetra.libaiperson.RecordMeiyanVideoActivity;
import com.tormetra.libaiperson.entities.DallaVoCharacterEntity;
import com.tormetra.libaiperson.ui.DallaVoCorrectActivity;
import com.tormetra.libaipicenhance.SyroLinActivityTest;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import server.Media;
import server.StandInRule;
import server.State;
import user.Eyes;
import user.Finger;

/**
 * 数字人解说 against the stand-in: a recorded character video is compressed and sent as the user's
 * character; the digital-human tab lists it until it is made, its strip opens its preview, and the
 * tab's create tile leads to the recording page, whose buttons start and stop a take; too short a
 * script is refused; two scripts read by that character become two narration videos in the works
 * list left open, the one still being made showing the character's picture, saved as its cover.
 */
@RunWith(RobolectricTestRunner.class)
public class DallaVoMakeFragmentTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @Test
    public void recordedCharacterReadsScript() throws Exception {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        STAND_IN.payForAppUserAndLoad(100);

        // the recording screen hands its video to the correction screen, which sends the character
        File recorded = new File(RuntimeEnvironment.getApplication().getCacheDir(), "person.mp4");
        Files.write(recorded.toPath(), Media.video(Collections.singletonList(Media.picture(540, 960, null, "我")), 2, 540, 960, "我"));
        Bitmap firstFrame = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(recorded.getPath()), 0, firstFrame);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // started only when the manifest registers it
        DallaVoCorrectActivity.launch(recorded.getPath(), false, false);
        Intent correctIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DallaVoCorrectActivity correct = Robolectric.buildActivity(DallaVoCorrectActivity.class, correctIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Finger.tap(correct.viewBinding.tvClickBorn);
        StandInRule.await("the character sent", correct::isFinishing, 100);
        State.Task figure = STAND_IN.state().tasks("human_figure", UserManage.getUserCode()).get(0);
        byte[] sent = STAND_IN.server().file(figure.inputs.get("sourceUrl"));
        assertEquals("ftyp", new String(sent, 4, 4, "US-ASCII"));

        // 数字人解说 in the explore tab: the app knows of no character yet, so its guide comes first
        SyroLinActivityTest.tapExploreEntry(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeTab.AI_PERSON.id);
        ArrayList<View> create = new ArrayList<>();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewsWithText(create, "立即创建", View.FIND_VIEWS_WITH_TEXT);
        Finger.tap(create.get(0));
        // the character was made while the user was away: its row's select box chooses it
        AIXCPActivity host = Robolectric.buildActivity(AIXCPActivity.class, StandInRule.started(AIXCPActivity.class)).setup().get();
        MainPagerAdapter adapter = (MainPagerAdapter) ((ViewPager2) host.binding.recyclerView).getAdapter();
        DallaVoMakeFragment page = (DallaVoMakeFragment) adapter.fragments.get(2);
        StandInRule.await("the character made", () -> page.rvAdapter.items.size() == 2
                && ((DallaVoCharacterEntity) page.rvAdapter.items.get(1)).getIsSuccess(), 500);
        Finger.tap(Finger.row(page.recyclerViewMine, 1).findViewById(R.id.view_cb_check));
        assertEquals(figure.id, page.rvAdapter.getSelectedEntity().taskId);
        float dp = host.getResources().getDisplayMetrics().density;
        // its strip reads what its tap does, opening the character's preview; a made character offers no 重试
        View character = Finger.row(page.recyclerViewMine, 1);
        assertFalse(character.findViewById(R.id.tv_useless_retry).isShown());
        assertEquals("查看", Eyes.read(character.findViewById(R.id.view_click_check)));
        assertTrue(character.findViewById(R.id.view_click_check).getHeight() >= 44 * dp
                && character.findViewById(R.id.view_cb_check).getHeight() >= 44 * dp);
        Finger.tap(character.findViewById(R.id.view_click_check));
        assertTrue(page.popPreview.isShowing());
        Finger.tap(page.popPreview.closeIcon);

        // the create tile opens the recording guide: its tabs (icon or title) show the image or the sound guide, its box
        // spares the user the guide for today, and its button opens the recording page, whose buttons start and stop a take
        Finger.tap(Finger.row(page.recyclerViewMine, 0));
        View guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View imageTab = guide.findViewById(R.id.img_image_tab);
        View soundTab = guide.findViewById(R.id.img_sound_tab);
        TextView imageTitle = guide.findViewById(R.id.tv_guide_image);
        TextView soundTitle = guide.findViewById(R.id.tv_guide_sound);
        CheckBox notToday = (CheckBox) withText(guide, "今日不再提醒");
        View toRecord = withText(guide, "开始录制");
        AiInspirationPicSingActivityTest.fingerSizedApart(imageTab, soundTab, imageTitle, soundTitle, notToday, toRecord);
        assertTrue(toRecord.getHeight() >= 48 * dp);
        Finger.tap(imageTab);
        assertFalse(soundTab.isShown());
        assertEquals("声音指南", Eyes.read(soundTitle));
        Finger.tap(soundTitle);
        assertTrue(soundTab.isShown() && !imageTab.isShown());
        Finger.tap(soundTab);
        assertEquals("形象指南", Eyes.read(imageTitle));
        Finger.tap(imageTitle);
        assertTrue(imageTab.isShown() && !soundTab.isShown());
        assertFalse(notToday.isChecked());
        Eyes.read(notToday);
        Finger.tap(notToday);
        Eyes.read((TextView) toRecord);
        Finger.tap(toRecord);
        assertTrue(UserManage.getUserBean().isNotRemindRecordGuide);
        // the phone's camera records 720p; the user allows it and the microphone
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_HIGH, 2, 2, 4_000_000, 30, 1280, 720, 3, 128_000, 44_100, 2));
        RecordMeiyanVideoActivity recording = Robolectric.buildActivity(RecordMeiyanVideoActivity.class,
                StandInRule.started(RecordMeiyanVideoActivity.class)).setup().get();
        SurfaceView preview = recording.binding.svPreview; // the system makes the preview's surface
        shadowOf(preview).getFakeSurfaceHolder().getCallbacks().forEach(callback -> callback.surfaceCreated(preview.getHolder()));
        AiInspirationPicSingActivityTest.fingerSizedApart(recording.binding.imgFinish, recording.binding.imgFlipCamera);
        View record = recording.binding.buttonRecord;
        assertTrue("开始录制".equals(Eyes.read((TextView) record)) && record.getWidth() >= 44 * dp && record.getHeight() >= 44 * dp);
        Finger.tap(record);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25)); // the countdown, then 20 s of the take
        assertNotNull(recording.mediaRecorder);
        View stop = recording.binding.buttonOverRecord;
        assertTrue("结束录制".equals(Eyes.read((TextView) stop)) && stop.getWidth() >= 44 * dp && stop.getHeight() >= 44 * dp);
        Finger.tap(stop);
        assertNull(recording.mediaRecorder);
        AiInspirationPicSingActivityTest.fingerSizedApart(recording.binding.tvReRecord, recording.binding.tvRecordNext);

        Finger.type(page.etInput, "新品上市");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Finger.tap(page.viewDisableClick);
        assertEquals("为了保证生成效果，请输入至少20字", ShadowToast.getTextOfLatestToast());
        String script = "大家好，欢迎来到我们的直播间，今天给大家带来一款超值好物，数量有限，喜欢的朋友抓紧时间下单吧！";
        Finger.type(page.etInput, script);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Finger.tap(page.tvClickBorn);
        StandInRule.await("the narration task", () -> STAND_IN.state().tasks("human_task", UserManage.getUserCode()).size() == 1, 100);
        State.Task task = STAND_IN.state().tasks("human_task", UserManage.getUserCode()).get(0);
        assertEquals(script, task.inputs.get("text"));
        assertEquals(figure.id, task.inputs.get("figureId"));
        // a second narration while the first is being made
        String second = "感谢大家的关注，新朋友记得点个关注，下单的宝宝们我们会尽快为您安排发货，祝大家生活愉快！";
        Finger.type(page.etInput, second);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Finger.tap(page.tvClickBorn);
        StandInRule.await("the second narration task", () -> STAND_IN.state().tasks("human_task", UserManage.getUserCode()).size() == 2, 100);

        // the host's works entry opens the works list, which, left open, polls both narrations until their videos are made
        Finger.tap(host.binding.topBarView);
        Intent works = StandInRule.started(QuateTorHistoryPagerActivity.class);
        QuateTorHistoryPagerActivity worksPage = Robolectric.buildActivity(QuateTorHistoryPagerActivity.class, works).setup().get();
        DallaVoHistoryFragment list = (DallaVoHistoryFragment) worksPage.pagerAdapter.getPageAt(
                worksPage.pagerAdapter.indexOfTabId(HomeTab.AI_PERSON.id));
        // the newer narration, still being made, shows in its row the cover saved from the character's picture,
        // and each narration's cover stands as pic_<task>.png among the app's files
        State.Task making = STAND_IN.state().tasks("human_task", UserManage.getUserCode()).get(0); // the newest first
        StandInRule.await("the works list", () -> list.adapter.items.size() == 2, 100);
        DallaVoHistoryItemEntity listed = list.adapter.items.get(0);
        assertEquals(making.id, listed.taskId);
        assertTrue(listed.taskStatus == 0 || listed.taskStatus == 50);
        ImageView shown = Finger.reach(Finger.row(list.binding.historyRecyclerView, 0).findViewById(R.id.img_normal_pic));
        byte[] figurePicture = STAND_IN.server().file(figure.inputs.get("picUrl"));
        Bitmap saved = BitmapFactory.decodeByteArray(figurePicture, 0, figurePicture.length);
        assertTrue(shown.getDrawable() instanceof BitmapDrawable);
        Bitmap picture = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        int side = Math.min(saved.getWidth(), saved.getHeight()); // the picture's middle square
        assertTrue(picture.sameAs(Bitmap.createBitmap(saved, (saved.getWidth() - side) / 2, (saved.getHeight() - side) / 2, side, side)));
        String covers = FileUtils.getAppFilesDir(RuntimeEnvironment.getApplication(), "ai_person");
        for (State.Task made : STAND_IN.state().tasks("human_task", UserManage.getUserCode())) {
            assertArrayEquals(figurePicture, Files.readAllBytes(new File(covers, "pic_" + made.id + ".png").toPath()));
        }
        StandInRule.await("both made videos", () -> madeVideos(list).size() == 2, 500);
        for (DallaVoHistoryItemEntity made : madeVideos(list)) {
            byte[] video = STAND_IN.server().file(made.videoUrl);
            assertNotNull(video);
            assertEquals("ftyp", new String(video, 4, 4, "US-ASCII"));
        }
        assertTrue(madeVideos(list).stream().anyMatch(made -> made.taskId.equals(task.id) && made.text.startsWith("大家好")));
        assertTrue(madeVideos(list).stream().anyMatch(made -> made.text.startsWith("感谢大家")));
        // a made video's row shows no other state's words, its picture standing with its 播放
        View row = Finger.row(list.binding.historyRecyclerView, 0);
        for (int words : new int[]{R.id.tv_inline, R.id.tv_making, R.id.tv_failed, R.id.tv_retry, R.id.tv_fail_reason}) {
            assertFalse(row.findViewById(words).isShown());
        }
        Finger.reach(row.findViewById(R.id.img_normal_pic));
        Finger.reach(row.findViewById(R.id.container_success));
    }

    /** A character whose making failed is deleted without asking when the tab lists it; the list keeps the others. */
    @Test
    public void failedCharacterLeavesTheList() throws Exception {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        STAND_IN.payForAppUserAndLoad(100);
        State.Task made = figure(1);
        State.Task failed = figure(2);
        UserManage.getUserBean().isHadDallaVoCharacter = true; // the user has made characters before, so no guide
        SyroLinActivityTest.tapExploreEntry(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeTab.AI_PERSON.id);
        AIXCPActivity host = Robolectric.buildActivity(AIXCPActivity.class, StandInRule.started(AIXCPActivity.class)).setup().get();
        DallaVoMakeFragment page = (DallaVoMakeFragment) ((MainPagerAdapter) ((ViewPager2) host.binding.recyclerView).getAdapter()).fragments.get(2);
        StandInRule.await("the failed character deleted", () -> !STAND_IN.state().tasks.containsKey(failed.id), 100);
        STAND_IN.awaitQuiet("the page settled");
        // the list shows, after its create tile, just the characters the server still holds, the made one among them
        List<String> held = new ArrayList<>();
        for (State.Task figure : STAND_IN.state().tasks("human_figure", UserManage.getUserCode())) {
            held.add(figure.id);
        }
        List<String> shown = new ArrayList<>();
        for (Object item : page.rvAdapter.items.subList(1, page.rvAdapter.items.size())) {
            shown.add(((DallaVoCharacterEntity) item).taskId);
        }
        assertTrue(held.contains(made.id));
        assertEquals(held, shown);
    }

    /** A character of the user's on the stand-in, made (1) or failed (2), with its picture. */
    private static State.Task figure(int state) throws Exception {
        State.Task figure = STAND_IN.state().addTask("human_figure", UserManage.getUserCode(), Collections.emptyMap());
        figure.inputs.put("picUrl", STAND_IN.server().putFile("human/figure_" + figure.id + ".png", Media.picture(360, 640, null, "形象" + figure.id)));
        figure.state = state;
        return figure;
    }

    private static View withText(View root, String words) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private static List<DallaVoHistoryItemEntity> madeVideos(DallaVoHistoryFragment list) {
        List<DallaVoHistoryItemEntity> made = new ArrayList<>();
        for (Object item : list.adapter.items) {
            DallaVoHistoryItemEntity entity = (DallaVoHistoryItemEntity) item;
            if (entity.taskStatus == 100 && entity.videoUrl != null && !entity.videoUrl.isEmpty()) {
                made.add(entity);
            }
        }
        return made;
    }
}
