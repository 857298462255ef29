package com.tormetra.libaitrailer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.entities.trailer.TrailerTaskEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.adapters.MainPagerAdapter;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationPicSingActivityTest;
import com.tormetra.deepvideoAIgenerator.ui.ArithmeticActivity;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;
import com.tormetra.deepvideoAIgenerator.ui.QuateTorHistoryPagerActivity;
import com.tormetra.deepvideoAIgenerator.ui.trailer.MelteFenBornActivity;
import com.tormetra.deepvideoAIgenerator.ui.trailer.MelteFenVideoPlayActivity;
import com.tormetra.deepvideoAIgenerator.ui.trailer.TrailerHistoryFragment;
import com.tormetra.deepvideoAIgenerator.ui.xuanchuanpian.fragments.AIXCPActivity;
import com.tormetra.libaipicenhance.SyroLinActivityTest;
import com.tormetra.libaitrailer.pop.PopTrailerBgmSelector;
import com.tormetra.libaitrailer.widgets.QuateTorTrailerConvertProgressBar;
import com.tormetra.libselector.basic.PictureSelectorSupporterActivity;
import com.tormetra.libselector.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import selection.SelectorConfig;
import server.StandInRule;
import server.State;
import user.Eyes;
import user.Finger;

/**
 * 素材混剪 against the stand-in: with no script the masked button asks for one; two picked pictures
 * show in the sort page; the script and the pictures are uploaded, audited and sent, and the trailer opens the works list, which polls
 * it until its video of the pictures is made and downloaded and then, still open, lists it as made (a works page
 * opened then has no making header, and its dislike popup's 调整分镜 reports the dislike and opens the trailer's board, as the
 * row's 调整分镜 does, and its 取消 opens the reason window, where two reasons chosen (其他 opening the words box) and 提交 report the dislike with
 * them); the list plays it, its board replaces a frame and makes it again, and the list deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class MelteFenMakeFragmentTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    private static View popupView(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    /**
     * Runs the main looper a tenth of a second of the app's clock at a time, the stand-in answering on
     * its threads meanwhile, until the condition holds; fails once the app's clock has moved on three
     * minutes (the made trailer's progress takes about 66 s of it), however slow the machine.
     */
    private static void awaitOnAppClock(String what, BooleanSupplier condition) throws InterruptedException {
        for (long waited = 0; !condition.getAsBoolean(); waited += 100) {
            if (waited >= 180_000) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void oneRecommendedSoundLeavesTheVoiceToChoose() throws Exception {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        STAND_IN.payForAppUserAndLoad(100);
        SyroLinActivityTest.tapExploreEntry(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeTab.AI_TRAILER.id);
        AIXCPActivity host = Robolectric.buildActivity(AIXCPActivity.class, StandInRule.started(AIXCPActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MelteFenMakeFragment page = (MelteFenMakeFragment) ((MainPagerAdapter) ((ViewPager2) host.binding.recyclerView).getAdapter()).fragments.get(3);
        StandInRule.await("the recommended sound and voice", () -> page.selectedVoice != null, 100);
        BgmVoiceEntity sound = page.selectedBgm;
        page.onRecommendBgmVoiceResult(1, Collections.singletonList(sound)); // a recommendation with the sound alone
        assertEquals(sound.description, page.paramAdapter.findParamByName("背景音乐").des);
        assertEquals("选择配音", page.paramAdapter.findParamByName("解说配音").des);
    }

    @Test
    public void musicPickerShowsOnlyTheChosenTrackChecked() throws Exception {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        STAND_IN.payForAppUserAndLoad(100);
        SyroLinActivityTest.tapExploreEntry(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeTab.AI_TRAILER.id);
        AIXCPActivity host = Robolectric.buildActivity(AIXCPActivity.class, StandInRule.started(AIXCPActivity.class)).setup().get();
        MelteFenMakeFragment page = (MelteFenMakeFragment) ((MainPagerAdapter) ((ViewPager2) host.binding.recyclerView).getAdapter()).fragments.get(3);
        // opened as the page's 背景音乐 row opens it (the row is under a finger here), with the last of a list longer
        // than the popup shows chosen
        PopTrailerBgmSelector picker = new PopTrailerBgmSelector(page.fragmentActivity);
        picker.selectedBgmId = 8;
        picker.showPopupWindow();
        ArrayList<BgmVoiceEntity> sounds = new ArrayList<>();
        for (int id = 1; id <= 8; id++) {
            BgmVoiceEntity sound = new BgmVoiceEntity();
            sound.id = id;
            sound.description = "音乐" + id;
            sounds.add(sound);
        }
        picker.showBgmList(sounds);
        // the first track played, as its tap leaves the list (its play word is under a finger): scrolled down, only the
        // chosen track shows checked
        Finger.row(picker.bgmRecycler, 1);
        picker.bgmAdapter.playingPosition = 1;
        picker.bgmAdapter.checkMode = false;
        picker.bgmAdapter.notifyDataChanged();
        for (int i = 0; i <= 8; i++) {
            assertEquals("row " + i, i == 8, ((CheckBox) Finger.row(picker.bgmRecycler, i).findViewById(com.tormetra.libaitrailer.R.id.cb_bgm_select)).isChecked());
        }
    }

    @Test
    public void scriptAndPicturesBecomeTrailer() throws Exception {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        STAND_IN.payForAppUserAndLoad(100);

        SyroLinActivityTest.tapExploreEntry(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeTab.AI_TRAILER.id);
        ActivityController<AIXCPActivity> hostController = Robolectric.buildActivity(AIXCPActivity.class, StandInRule.started(AIXCPActivity.class)).setup();
        AIXCPActivity host = hostController.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainPagerAdapter adapter = (MainPagerAdapter) ((ViewPager2) host.binding.recyclerView).getAdapter();
        MelteFenMakeFragment page = (MelteFenMakeFragment) adapter.fragments.get(3);
        Finger.tap(page.viewBinding.disableMask);
        assertEquals("请输入文案", ShadowToast.getTextOfLatestToast());

        String script = "春日新品上市，清新口感，一口就爱上。精选原料，匠心制作，每一瓶都是对品质的坚持。"
                + "现在下单享受限时优惠，和朋友一起分享这份美好吧！无论是午后小憩还是周末出游，它都是你的最佳伴侣。"
                + "清爽不腻，回味悠长，让每一天都充满活力。快来门店或线上商城选购，新用户还有专属礼包等你来领取！";
        Finger.type(page.inputEditText, script);
        // the add entry's popup opens the picker, whose callback hands back two pictures
        Finger.tap(page.viewBinding.addMaterialLayout);
        Eyes.read((TextView) popupView(com.tormetra.libaitrailer.R.id.tv_description));
        Finger.tap(popupView(com.tormetra.libaitrailer.R.id.linear_album_upload));
        assertEquals(PictureSelectorSupporterActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "material" + i + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(i == 1 ? Color.RED : Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            LocalMedia media = new LocalMedia();
            media.id = i;
            media.path = android.net.Uri.fromFile(picture).toString();
            media.realPath = picture.getPath();
            media.mimeType = "image/jpeg";
            picked.add(media);
        }
        SelectorConfig.active.resultCallback.onResult(picked);
        StandInRule.await("the materials", () -> page.materialsAdapter.items.size() >= 2, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, page.materialsAdapter.items.size()); // the list keeps them once refreshed, with the add tile
        // the sort entry opens the sort page with the two pictures and the add tile
        Finger.tap(page.viewBinding.changeSortLayout);
        Intent sortPage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MelteFenBornActivity.class.getName(), sortPage.getComponent().getClassName());
        hostController.pause().stop();
        ActivityController<MelteFenBornActivity> sort = Robolectric.buildActivity(MelteFenBornActivity.class, sortPage).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, sort.get().adapter.items.size());
        Finger.row(sort.get().viewById, 1);
        sort.pause().stop().destroy();
        hostController.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Finger.tap(page.viewBinding.aiBornButton);
        StandInRule.await("the works page", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && QuateTorHistoryPagerActivity.class.getName().equals(next.getComponent().getClassName());
        }, 100);
        Intent works = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeTab.AI_TRAILER.id, works.getIntExtra("KEY_PAGE_FROM", 0));
        State.Task task = STAND_IN.state().tasks("trailer", UserManage.getUserCode()).get(0);
        assertEquals(script, task.inputs.get("script"));
        String[] materials = task.inputs.get("pictures").split(",");
        assertEquals(2, materials.length);
        for (String url : materials) {
            assertNotNull(url, STAND_IN.server().file(url));
        }
        assertTrue(task.inputs.get("fileList").contains("\"fileType\":1"));

        // the works page, left open, shows the trailer being made, polls it until its video is downloaded,
        // then lists it as a made video (its header at 100% and gone) that plays its URL
        ActivityController<QuateTorHistoryPagerActivity> worksController = Robolectric.buildActivity(QuateTorHistoryPagerActivity.class, works).setup();
        QuateTorHistoryPagerActivity worksPage = worksController.get();
        TrailerHistoryFragment list = (TrailerHistoryFragment) worksPage.pagerAdapter.getPageAt(
                worksPage.pagerAdapter.indexOfTabId(HomeTab.AI_TRAILER.id));
        StandInRule.await("the trailer in the making", () -> list.selectedVideo != null && task.id.equals(list.selectedVideo.taskId)
                && list.binding.headerLayout.getVisibility() == View.VISIBLE, 100);
        QuateTorTrailerConvertProgressBar header = (QuateTorTrailerConvertProgressBar) list.binding.progressBar;
        awaitOnAppClock("the made trailer listed", () -> list.adapter.items.size() == 1);
        assertEquals(View.GONE, list.binding.headerLayout.getVisibility());
        assertFalse(header.isShown() || list.binding.descText.isShown()); // the bar, its title and 100.0% went with the header
        assertEquals(header.progressBar.getMax(), header.getProgress());
        TrailerTaskEntity local = UserManage.getTrailerTaskById(task.id);
        assertTrue(local.getIsSuccess() && local.taskStatus == 100 && local.videoPath != null && new File(local.videoPath).length() > 0);
        VideoDetailEntity made = list.adapter.items.get(0);
        assertEquals(task.id, made.taskId);
        assertTrue(made.isSuccess());
        RecyclerView rows = (RecyclerView) list.binding.retryButton;
        View row = Finger.row(rows, 0);
        ImageView cover = row.findViewById(com.tormetra.deepvideoAIgenerator.R.id.cover_img);
        StandInRule.await("the row's cover", () -> cover.getDrawable() != null);
        Rect shown = new Rect();
        assertTrue(row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight()); // its cover and controls show at once
        QuateTorTrailerConvertProgressBar rowBar = row.findViewById(com.tormetra.deepvideoAIgenerator.R.id.ai_box_progress_bar);
        assertEquals(100, rowBar.getProgress());
        assertEquals("转换完成", rowBar.tagText.getText().toString());
        for (int gone : new int[] {com.tormetra.deepvideoAIgenerator.R.id.tv_retry, com.tormetra.deepvideoAIgenerator.R.id.tv_download_progress,
                com.tormetra.deepvideoAIgenerator.R.id.p_progressbar}) {
            assertFalse(row.findViewById(gone).isShown()); // a made row offers no 重试 and downloads nothing
        }
        // its more, 查看, 分享, 保存, like and dislike each take a finger, apart; a like reaches the stand-in
        View like = row.findViewById(com.tormetra.deepvideoAIgenerator.R.id.btn_good);
        AiInspirationPicSingActivityTest.fingerSizedApart(row.findViewById(com.tormetra.deepvideoAIgenerator.R.id.img_history_more),
                row.findViewById(com.tormetra.deepvideoAIgenerator.R.id.tv_check_video), row.findViewById(com.tormetra.deepvideoAIgenerator.R.id.tv_share),
                row.findViewById(com.tormetra.deepvideoAIgenerator.R.id.tv_save_1), like, row.findViewById(com.tormetra.deepvideoAIgenerator.R.id.btn_rubbish));
        Finger.tap(like);
        StandInRule.await("the like", () -> Integer.valueOf(1).equals(STAND_IN.state().likes.get(task.id + "/9")), 100);
        // 分享 hands the downloaded video to the share chooser
        Finger.tap(Finger.row(rows, 0).findViewById(com.tormetra.deepvideoAIgenerator.R.id.tv_share));
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Finger.tap(Finger.row(rows, 0).findViewById(com.tormetra.deepvideoAIgenerator.R.id.cover_manage));
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MelteFenVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(made.videoUrl, play.getStringExtra("KEY_VIDEO_URL"));
        assertEquals("ftyp", new String(STAND_IN.server().file(made.videoUrl), 4, 4, "US-ASCII"));

        // a works page opened now lists the made trailer with no making header over it
        ActivityController<QuateTorHistoryPagerActivity> again = Robolectric.buildActivity(QuateTorHistoryPagerActivity.class, works).setup();
        TrailerHistoryFragment madeList = (TrailerHistoryFragment) again.get().pagerAdapter.getPageAt(again.get().pagerAdapter.indexOfTabId(HomeTab.AI_TRAILER.id));
        StandInRule.await("the made trailer listed again", () -> madeList.adapter.items.size() == 1, 100);
        assertFalse(madeList.binding.headerLayout.isShown());
        // disliked there, its popup offers 调整分镜 and 取消; 调整分镜, taken by its word, reports the dislike and opens the trailer's board
        Finger.tap(Finger.row((RecyclerView) madeList.binding.retryButton, 0).findViewById(com.tormetra.deepvideoAIgenerator.R.id.btn_rubbish));
        View change = popupView(com.tormetra.deepvideoAIgenerator.R.id.tv_change);
        View cancel = popupView(com.tormetra.deepvideoAIgenerator.R.id.tv_cancel);
        AiInspirationPicSingActivityTest.fingerSizedApart(change, cancel);
        Map<String, View> byWord = new HashMap<>();
        for (View button : new View[] {change, cancel}) {
            byWord.put(Eyes.read((TextView) button), button);
        }
        assertEquals(Set.of("调整分镜", "取消"), byWord.keySet());
        Finger.tap(byWord.get("调整分镜"));
        StandInRule.await("the dislike", () -> Integer.valueOf(2).equals(STAND_IN.state().likes.get(task.id + "/9")), 100);
        Intent boardPage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        again.pause().stop().destroy();
        // disliked on a works page opened once more, the popup's 取消 opens the reason window: its seven reasons each
        // take a finger, apart; two chosen show it, 其他 opens the words box, and 提交 reports the dislike with
        // those two reasons and the words
        ActivityController<QuateTorHistoryPagerActivity> reasonsPage = Robolectric.buildActivity(QuateTorHistoryPagerActivity.class, works).setup();
        TrailerHistoryFragment reasonsList = (TrailerHistoryFragment) reasonsPage.get().pagerAdapter.getPageAt(reasonsPage.get().pagerAdapter.indexOfTabId(HomeTab.AI_TRAILER.id));
        StandInRule.await("the made trailer listed once more", () -> reasonsList.adapter.items.size() == 1, 100);
        Finger.tap(Finger.row((RecyclerView) reasonsList.binding.retryButton, 0).findViewById(com.tormetra.deepvideoAIgenerator.R.id.btn_rubbish));
        Finger.tap(popupView(com.tormetra.deepvideoAIgenerator.R.id.tv_cancel));
        RecyclerView reasons = (RecyclerView) popupView(com.tormetra.baselib.R.id.rv_feedback_list);
        View[] cells = new View[7];
        Map<String, Integer> reasonAt = new HashMap<>();
        for (int i = 0; i < cells.length; i++) {
            cells[i] = Finger.row(reasons, i).findViewById(com.tormetra.baselib.R.id.tv_radio_text);
            reasonAt.put(Eyes.read((TextView) cells[i]), i);
        }
        assertEquals(7, reasonAt.size());
        assertEquals(7, reasons.getChildCount()); // all seven show at once
        AiInspirationPicSingActivityTest.fingerSizedApart(cells);
        for (String reason : new String[] {"画面质量差", "其他"}) {
            Finger.tap(Finger.row(reasons, reasonAt.get(reason)).findViewById(com.tormetra.baselib.R.id.tv_radio_text));
        }
        View plain = Finger.row(reasons, reasonAt.get("和故事无关")).findViewById(com.tormetra.baselib.R.id.tv_radio_text);
        for (String reason : new String[] {"画面质量差", "其他"}) {
            TextView chosen = Finger.row(reasons, reasonAt.get(reason)).findViewById(com.tormetra.baselib.R.id.tv_radio_text);
            assertEquals(reason, Eyes.read(chosen));
            assertTrue(((GradientDrawable) chosen.getBackground()).getColor().getDefaultColor()
                    != ((GradientDrawable) plain.getBackground()).getColor().getDefaultColor());
        }
        Finger.type((TextView) popupView(com.tormetra.baselib.R.id.et_other_message), "配乐太吵"); // 其他 opened the words box
        for (int twice = 0; twice < 2; twice++) { // a reason chosen after the words and let go again keeps them
            Finger.tap(Finger.row(reasons, reasonAt.get("和故事无关")).findViewById(com.tormetra.baselib.R.id.tv_radio_text));
        }
        assertEquals("配乐太吵", Eyes.read((TextView) popupView(com.tormetra.baselib.R.id.et_other_message)));
        TextView submit = (TextView) popupView(com.tormetra.baselib.R.id.tv_submit);
        assertEquals("提交", Eyes.read(submit));
        Finger.tap(submit);
        StandInRule.await("the dislike with its reasons", () -> STAND_IN.state().reports.stream().anyMatch(report ->
                String.valueOf(report.get("path")).endsWith("/like_or_dislike") && task.id.equals(report.get("taskId")) && "2".equals(report.get("likeOrDislike"))
                        && report.get("feedbackInfo").contains("画面质量差 其他 配乐太吵")), 100);
        reasonsPage.pause().stop().destroy();
        // the row's own 调整分镜 opens the same board for the trailer
        Finger.tap(Finger.row(rows, 0).findViewById(com.tormetra.deepvideoAIgenerator.R.id.tv_change_frame));
        for (Intent toBoard : new Intent[] {boardPage, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()}) {
            assertEquals(AiChangeTrailerBoardListActivity.class.getName(), toBoard.getComponent().getClassName());
            assertEquals(task.id, toBoard.getStringExtra("KEY_BUNDLE_DATA"));
        }

        // its frames: the board the dislike opened shows the two materials and the script;
        // the second frame, chosen, is replaced by a picked picture, and the trailer is made again with it
        worksController.pause().stop();
        // the second frame, left uploading on an earlier visit (kept in the user), is the one chosen when the board opens
        com.tormetra.baselib.entities.trailer.TrailerFrameEntity leftUploading = new com.tormetra.baselib.entities.trailer.TrailerFrameEntity();
        leftUploading.sort = 2;
        leftUploading.videoTaskId = task.id;
        UserManage.getUserBean().trailerBornFrameJson = json.JsonParser.toJson(leftUploading);
        ActivityController<AiChangeTrailerBoardListActivity> boardController = Robolectric.buildActivity(AiChangeTrailerBoardListActivity.class, boardPage).setup();
        AiChangeTrailerBoardListActivity board = boardController.get();
        StandInRule.await("the frames", () -> board.frameAdapter.items.size() == 2, 100);
        assertEquals(1, board.frameAdapter.selectedPosition);
        assertTrue(board.selectedFrame == board.frameAdapter.dataList.get(1));
        assertEquals(script, board.binding.scriptText.getText().toString());
        assertFalse(board.binding.linearDynamicBorn.isShown() || board.binding.linearDynamicIllegal.isShown()); // a ready frame: no 检测中 or 违规 sign
        assertEquals(materials[0], board.frameAdapter.dataList.get(0).url);
        AiInspirationPicSingActivityTest.fingerSizedApart(Finger.row(board.frameRecyclerView, 0).findViewById(com.tormetra.libaitrailer.R.id.view_click_check),
                Finger.row(board.frameRecyclerView, 1).findViewById(com.tormetra.libaitrailer.R.id.view_click_check));
        Finger.tap(Finger.row(board.frameRecyclerView, 1).findViewById(com.tormetra.libaitrailer.R.id.view_click_check));
        assertEquals(1, board.frameAdapter.selectedPosition);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // the picker starts only when the manifest registers it
        AiInspirationPicSingActivityTest.fingerSizedApart(board.binding.addFrameButton, board.binding.uploadButton);
        Finger.tap(board.binding.uploadButton);
        Intent pickFrame = shadowOf(board).getNextStartedActivityForResult().intent;
        File newFrame = new File(RuntimeEnvironment.getApplication().getCacheDir(), "frame2.jpg");
        Bitmap green = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(newFrame)) {
            green.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia frameMedia = new LocalMedia();
        frameMedia.id = 3;
        frameMedia.path = android.net.Uri.fromFile(newFrame).toString();
        frameMedia.realPath = newFrame.getPath();
        frameMedia.mimeType = "image/jpeg";
        ArrayList<LocalMedia> frameChoice = new ArrayList<>();
        frameChoice.add(frameMedia);
        shadowOf(board).receiveResult(pickFrame, android.app.Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", frameChoice));
        StandInRule.await("the frame replaced", () -> task.inputs.containsKey("replaced2")
                && board.binding.bornVideoView.isEnabled(), 100);
        String replaced = task.inputs.get("replaced2");
        assertTrue(!replaced.equals(materials[1]) && STAND_IN.server().file(replaced) != null);
        assertTrue(board.frameAdapter.dataList.get(1).getIsChanged());
        Finger.tap(board.binding.bornVideoView);
        StandInRule.await("the trailer made again", () -> board.isFinishing(), 100);
        State.Task remade = STAND_IN.state().tasks("trailer", UserManage.getUserCode()).get(0);
        assertTrue(!remade.id.equals(task.id) && remade.inputs.get("pictures").equals(materials[0] + "," + replaced));
        assertEquals(QuateTorHistoryPagerActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // deleted by its row's more, confirmed in its popup
        boardController.pause().stop().destroy();
        worksController.restart().start().resume();
        // back on it, the works page loads its list again and shows the trailer made again in the making
        StandInRule.await("the list loaded again", () -> list.selectedVideo != null && remade.id.equals(list.selectedVideo.taskId), 100);
        Finger.tap(Finger.row(rows, 0).findViewById(com.tormetra.deepvideoAIgenerator.R.id.img_history_more));
        Eyes.read(list.popupWindow.deleteView);
        Finger.tap(list.popupWindow.deleteView);
        Eyes.read((TextView) popupView(com.tormetra.baselib.R.id.tv_remind_correct));
        Finger.tap(popupView(com.tormetra.baselib.R.id.tv_remind_correct));
        StandInRule.await("the trailer deleted", () -> list.adapter.items.isEmpty(), 100);
        assertEquals(1, STAND_IN.state().tasks("trailer", UserManage.getUserCode()).size()); // the one made again stays
        assertEquals(remade, STAND_IN.state().tasks("trailer", UserManage.getUserCode()).get(0));
    }
}
