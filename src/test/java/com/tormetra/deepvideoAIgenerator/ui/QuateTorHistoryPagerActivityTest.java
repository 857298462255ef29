package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import aihistory.share.AiHistoryDownloader;
import app.AppContextHolder;
import app.ai.model.HomeFunTab;
import app.ai.model.HomeTab;

import com.tormetra.baselib.R;
import com.tormetra.baselib.entities.aihistory.AiHistoryItemEntity;
import com.tormetra.baselib.entities.syrolin.SyroLinDbEntity;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.ui.fragments.InspirationFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.InspirationFragmentTest;
import com.tormetra.libaihistory.ui.activitys.AiHistoryPlayActivity;
import com.tormetra.libaihistory.ui.fragments.AiHistoryFragment;
import com.tormetra.libimgvideo.ui.AiImgVideoHistoryFragment;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import server.Media;
import server.StandInRule;
import server.State;
import syrolin.SyroLinHistoryFragment;
import user.Eyes;
import user.Finger;

import xyz.doikki.videoplayer.player.BaseVideoView;

/**
 * 我的作品: the works page opened for one function shows that function's works from the server; a work plays,
 * saves to the gallery as the server's video, is reported (with a picture the system picker gives back, uploaded to
 * storage) and is deleted from the server. Works of two other tabs are deleted through the page's edit icon.
 */
@RunWith(RobolectricTestRunner.class)
public class QuateTorHistoryPagerActivityTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    /** The phone's media store: the picture the system picker's answer names, and the names saved to the gallery. */
    public static final class Gallery extends ContentProvider {
        static File picture;
        public static final List<String> saved = new ArrayList<>();

        /** Installs the media store afresh; the first video saved to it is written into the stream returned. */
        public static ByteArrayOutputStream installForVideo() {
            Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
            saved.clear();
            ByteArrayOutputStream album = new ByteArrayOutputStream();
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                    .registerOutputStream(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1), album);
            return album;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{picture.getAbsolutePath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            saved.add(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            return ContentUris.withAppendedId(uri, saved.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }
    }

    /** What the gameplay page sent earlier, posted as it posts it; the reply's result. */
    private static Object post(String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder("userCode=" + UserManage.getUserCode());
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(STAND_IN.server().address() + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).opt("result");
        }
    }

    /** The report on a result the stand-in received, or null. */
    private static Map<String, String> result(State state) {
        synchronized (state.reports) {
            return state.reports.stream().filter(r -> "result".equals(r.get("kind"))).findFirst().orElse(null);
        }
    }

    private static View popupView(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    /** Deletes the list's first work as a user does on the works page: its edit icon, the row's box, 删除 and the confirmation. */
    public static void deleteFirstWork(QuateTorHistoryPagerActivity works, RecyclerView list, int box) {
        Finger.tap(works.editView);
        Finger.tap(Finger.row(list, 0).findViewById(box));
        Finger.tap(works.deleteView);
        Eyes.read((TextView) popupView(R.id.tv_remind_correct));
        Finger.tap(popupView(R.id.tv_remind_correct));
    }

    /** A made work's row as a user sees it: its picture and 播放 (given) show together, and no other state's words. */
    public static View madeWork(RecyclerView list) {
        View row = Finger.row(list, 0);
        for (int words : new int[]{R.id.tv_inline, R.id.tv_making, R.id.tv_failed, R.id.tv_retry, R.id.tv_how_to_choice}) {
            assertFalse(row.findViewById(words).isShown());
        }
        View picture = Finger.reach(row.findViewById(R.id.img_normal_pic));
        View play = Finger.reach(row.findViewById(R.id.container_success));
        assertTrue(picture.getGlobalVisibleRect(new Rect()));
        return play;
    }

    /** The page on the tab, once a finger has chosen it and the pager has settled there. */
    private static <F> F tab(QuateTorHistoryPagerActivity works, HomeTab type) {
        int index = works.pagerAdapter.indexOfTabId(type.id);
        Finger.tap(works.tabLayout.getTabAt(index).view);
        StandInRule.await("the tab " + type.name, () -> works.viewPager.getCurrentItem() == index
                && works.viewPager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE);
        return (F) works.pagerAdapter.getPageAt(index);
    }

    /** The stored user and the database outlive the test in statics: the next test starts from the ones its app loads. */
    @After
    public void forgetUser() {
        UserManage.userBean = null;
        DaoMigrationHelper.daoSession = null;
    }

    @Test
    public void gameplayWorkPlaysSavesIsReportedAndDeleted() throws Exception {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        UserManage.getUserBean().userCode = "WORKS00001";
        UserManage.saveUserBean();
        // a video of the custom gameplay 三图合影 the user made earlier, from three uploaded pictures
        String[] pictures = new String[3];
        for (int i = 0; i < 3; i++) {
            pictures[i] = STAND_IN.server().putFile("upload_" + i + ".png", Media.picture(90, 120, null, "person" + i));
        }
        String taskId = String.valueOf(((JSONObject) post("/papp/ai_gameplay_task/start_task", "gameplayId", "107",
                "imgOrVideoUrl1", pictures[0], "imgOrVideoUrl2", pictures[1], "imgOrVideoUrl3", pictures[2],
                "prompt", "三个人在海边合影挥手")).get("taskId"));
        // an image-to-video work made from a portrait inspiration (9:16), and a picture the enhancement page kept
        STAND_IN.state().user(UserManage.getUserCode()).points = 100;
        String videoId = String.valueOf(post("/papp/image_to_video", "recommendId", "2", "prompt", "人物转头微笑"));
        SyroLinDbEntity enhanced = new SyroLinDbEntity();
        enhanced.token = "enh-kept";
        enhanced.isBornSuccess = true;
        enhanced.filePath = new File(RuntimeEnvironment.getApplication().getCacheDir(), "enhanced.png").getPath();
        Files.write(new File(enhanced.filePath).toPath(), Media.picture(128, 96, null, "enhanced"));
        DaoMigrationHelper.getDaoSession().syroLinDbEntityDao.insert(enhanced);
        // their pages never opened, nothing asks after the works: the server makes them all the same, in its time
        Thread.sleep(State.Task.MAKING_MILLIS);

        // the works icon over the inspiration square's AI玩法 demos
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        InspirationFragment square = InspirationFragmentTest.openSquare(main);
        StandInRule.await("function tabs", () -> square.horizontalAdapter.getItemCount() > 0);
        Finger.tap(Finger.row((RecyclerView) square.binding.fourthView, square.horizontalAdapter.items.indexOf(HomeFunTab.AIGamePlay)));
        InspirationPlayDemoActivity demos = Robolectric.buildActivity(InspirationPlayDemoActivity.class,
                StandInRule.started(InspirationPlayDemoActivity.class)).setup().get();
        Finger.tap(demos.binding.topBar);
        Intent next = StandInRule.started(QuateTorHistoryPagerActivity.class);
        QuateTorHistoryPagerActivity works = Robolectric.buildActivity(QuateTorHistoryPagerActivity.class, next).setup().get();
        int index = works.pagerAdapter.indexOfTabId(HomeTab.AI_GAME_PLAY.id);
        StandInRule.await("the gameplay tab", () -> works.viewPager.getCurrentItem() == index
                && works.viewPager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE);
        AiHistoryFragment page = (AiHistoryFragment) works.pagerAdapter.getPageAt(index);
        StandInRule.await("the works list", () -> page.adapter != null && page.adapter.items.size() == 1);
        AiHistoryItemEntity work = page.adapter.items.get(0);
        assertEquals(taskId, work.taskId);
        assertEquals(100, work.taskStatus);

        Finger.tap(madeWork(page.binding.historyRecyclerView));
        Intent play = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(AiHistoryPlayActivity.class.getName(), play.getComponent().getClassName());
        String copy = AiHistoryDownloader.getDownloadDir() + "/" + AiHistoryDownloader.buildVideoFileName(work);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(copy), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        ActivityController<AiHistoryPlayActivity> playing = Robolectric.buildActivity(AiHistoryPlayActivity.class, play).setup();
        AiHistoryPlayActivity player = playing.get();
        assertEquals(work.videoName, player.tvVideoTitle.getText().toString());
        // the video is downloaded first, then its copy plays
        StandInRule.await("the downloaded copy playing", () -> !player.loadingView.isShowing());
        Field url = BaseVideoView.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        assertEquals(copy, url.get(player.binding.videoView));

        // save: the server's video goes to the gallery
        ByteArrayOutputStream album = Gallery.installForVideo();
        Finger.tap(player.linearSave);
        StandInRule.await("the video saved", () -> ShadowToast.showedToast("视频已保存至相册"));
        assertEquals(aihistory.share.AiHistoryDownloader.buildVideoFileName(work), Gallery.saved.get(0));
        assertArrayEquals(STAND_IN.server().file(work.videoUrl), album.toByteArray());

        // report, with a picture from the gallery
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Gallery.picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.png");
        try (FileOutputStream out = new FileOutputStream(Gallery.picture)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Finger.tap(player.imgToolMore);
        Eyes.read((TextView) popupView(R.id.tv_tool_report));
        Finger.tap(popupView(R.id.tv_tool_report));
        Finger.tap(popupView(R.id.img_upload_first));
        Intent pick = shadowOf(player).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri chosen = Uri.parse("content://media/external/images/media/7");
        shadowOf(player).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(chosen));
        StandInRule.await("the picture uploaded", () -> !player.toolMorePopup.illegalReportPopup.imagePaths.isEmpty());
        String uploaded = player.toolMorePopup.illegalReportPopup.imagePaths.get(0);
        assertArrayEquals(Files.readAllBytes(Gallery.picture.toPath()), STAND_IN.server().file(uploaded));
        Finger.type((EditText) popupView(R.id.et_input_report), "画面里有不当内容");
        Eyes.read((TextView) popupView(R.id.tv_report_submit));
        Finger.tap(popupView(R.id.tv_report_submit));
        assertTrue(ShadowToast.showedToast("提交成功"));
        StandInRule.await("the report", () -> result(STAND_IN.state()) != null);
        Map<String, String> report = result(STAND_IN.state());
        assertEquals(taskId, report.get("taskId"));
        assertEquals(String.valueOf(HomeTab.AI_GAME_PLAY.id), report.get("reportType"));
        assertEquals("画面里有不当内容", report.get("reportDescription"));
        assertTrue(report.get("reportImgs"), report.get("reportImgs").contains(uploaded));

        // delete
        Finger.tap(player.imgToolMore);
        Eyes.read((TextView) popupView(R.id.tv_tool_delete));
        Finger.tap(popupView(R.id.tv_tool_delete));
        Eyes.read((TextView) popupView(R.id.tv_remind_correct));
        Finger.tap(popupView(R.id.tv_remind_correct));
        StandInRule.await("the work deleted", () -> !STAND_IN.state().tasks.containsKey(taskId));

        // back on the works page, the works of two other tabs go through its edit icon: the kept picture,
        // then the portrait video, whose row shows its play control
        playing.pause().stop().destroy();
        SyroLinHistoryFragment kept = tab(works, HomeTab.AI_PIC_ENHANCE);
        deleteFirstWork(works, kept.recyclerView, com.tormetra.libaipicenhance.R.id.view_check_area);
        assertTrue(DaoMigrationHelper.getDaoSession().syroLinDbEntityDao.loadAll().isEmpty());
        AiImgVideoHistoryFragment videos = tab(works, HomeTab.AI_IMG_VIDEO);
        Finger.reach(Finger.row(videos.recyclerView, 0).findViewById(com.tormetra.libimgvideo.R.id.img_video_play));
        deleteFirstWork(works, videos.recyclerView, com.tormetra.libimgvideo.R.id.view_check_area);
        StandInRule.await("the video deleted", () -> !STAND_IN.state().tasks.containsKey(videoId));
        StandInRule.await("the edit mode left", () -> works.backView.isShown());
        Finger.tap(works.backView);
        assertTrue(works.isFinishing());
    }
}
