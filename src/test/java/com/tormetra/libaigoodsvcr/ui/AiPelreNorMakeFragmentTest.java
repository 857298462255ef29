package com.tormetra.libaigoodsvcr.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.aihistory.AiHistoryItemEntity;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.entities.PelreNorBgmDetailEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.baselib.ui.SelectPictureActivityTest;
import com.tormetra.deepvideoAIgenerator.adapters.MainPagerAdapter;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationPicSingActivityTest;
import com.tormetra.deepvideoAIgenerator.ui.ArithmeticActivity;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;
import com.tormetra.deepvideoAIgenerator.ui.QuateTorHistoryPagerActivity;
import com.tormetra.deepvideoAIgenerator.ui.xuanchuanpian.fragments.AIXCPActivity;
import com.tormetra.libaihistory.ui.fragments.AiHistoryFragment;
import com.tormetra.libaigoodsvcr.pop.PopPelreNorBgmSelector;
import com.tormetra.libaipicenhance.SyroLinActivityTest;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInRule;
import server.State;
import user.Eyes;
import user.Finger;

/**
 * 商品短片 against the stand-in: the goods-video tab loads its voices; without a goods picture the make
 * button's mask says so; two picked pictures and a description are uploaded, audited and sent, and the
 * task opens the works list on the goods-video tab, where it becomes a video of both goods pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class AiPelreNorMakeFragmentTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @Test
    public void pickedGoodsPictureAndDescriptionBecomeTask() throws Exception {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        STAND_IN.payForAppUserAndLoad(100);

        SyroLinActivityTest.tapExploreEntry(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeTab.AI_GOODS_VCR.id);
        AIXCPActivity host = Robolectric.buildActivity(AIXCPActivity.class, StandInRule.started(AIXCPActivity.class)).setup().get();
        MainPagerAdapter adapter = (MainPagerAdapter) ((ViewPager2) host.binding.recyclerView).getAdapter();
        AiPelreNorMakeFragment page = (AiPelreNorMakeFragment) adapter.fragments.get(1);
        StandInRule.await("the voices", () -> page.selectedVoice != null, 100);

        Finger.tap(page.binding.viewDisableClick);
        assertEquals("请上传商品图片", ShadowToast.getTextOfLatestToast());

        // the first slot's 上传图片 opens the picker, which hands back the picked picture
        View upload = Finger.row(page.binding.rvUploadFile, 0).findViewById(com.tormetra.libaigoodsvcr.R.id.select_album_btn);
        ArrayList<View> words = new ArrayList<>();
        upload.findViewsWithText(words, "上传图片", View.FIND_VIEWS_WITH_TEXT);
        assertEquals("上传图片", Eyes.read((TextView) words.get(0)));
        Finger.tap(upload);
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectPictureActivity.class.getName(), pick.getComponent().getClassName());
        SelectPictureActivityTest.pickOne(pick, picture("cup.jpg", 300, 400, Color.WHITE));
        StandInRule.await("the picked picture", () -> page.binding.btnMake.isEnabled(), 20);
        // the slot's picture, tapped, changes it through the picker; its clear icon stands apart
        View slot = Finger.row(page.binding.rvUploadFile, 0);
        View change = slot.findViewById(com.tormetra.libaigoodsvcr.R.id.view_click_change);
        AiInspirationPicSingActivityTest.fingerSizedApart(change, slot.findViewById(com.tormetra.libaigoodsvcr.R.id.img_cancel_choose));
        Finger.tap(change);
        File bottle = picture("bottle.jpg", 1280, 720, Color.RED);
        SelectPictureActivityTest.pickOne(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), bottle);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // a second goods picture in the second slot
        Finger.tap(Finger.row(page.binding.rvUploadFile, 1).findViewById(com.tormetra.libaigoodsvcr.R.id.select_album_btn));
        File box = picture("box.jpg", 640, 640, Color.BLUE);
        SelectPictureActivityTest.pickOne(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), box);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Finger.type(page.binding.etDescription, "316不锈钢保温杯，长效保温");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Finger.tap(page.binding.btnMake);
        // both pictures upload at once off the main thread; the looper's clock, which the upload's
        // name reads, is held (run without moving on) until both are stored, as on a phone where
        // uploads submitted together start in one millisecond
        long end = System.currentTimeMillis() + 60_000;
        while (STAND_IN.state().log().stream().filter(line -> line.startsWith("PUT ")).count() < 2) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out waiting for the two uploads", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        StandInRule.await("the works page", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && QuateTorHistoryPagerActivity.class.getName().equals(next.getComponent().getClassName());
        }, 20);
        Intent works = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeTab.AI_GOODS_VCR.id, works.getIntExtra("KEY_PAGE_FROM", 0));

        State.Task task = STAND_IN.state().tasks("goods_vcr", UserManage.getUserCode()).get(0);
        assertEquals("316不锈钢保温杯，长效保温", task.inputs.get("description"));
        assertEquals(String.valueOf(page.selectedVoice.id), task.inputs.get("timbreId"));
        // each picture is stored under its own name with its own bytes
        assertArrayEquals(Files.readAllBytes(bottle.toPath()), STAND_IN.server().file(task.inputs.get("imgUrl1")));
        assertArrayEquals(Files.readAllBytes(box.toPath()), STAND_IN.server().file(task.inputs.get("imgUrl2")));
        assertTrue(task.inputs.get("imgUrl3").isEmpty() || "null".equals(task.inputs.get("imgUrl3")));

        // the works list polls the task until its video is made
        QuateTorHistoryPagerActivity worksPage = Robolectric.buildActivity(QuateTorHistoryPagerActivity.class, works).setup().get();
        AiHistoryFragment list = (AiHistoryFragment) worksPage.pagerAdapter.getPageAt(
                worksPage.pagerAdapter.indexOfTabId(HomeTab.AI_GOODS_VCR.id));
        StandInRule.await("the made video", () -> madeVideo(list) != null, 500);
        AiHistoryItemEntity made = madeVideo(list);
        assertTrue(STAND_IN.state().tasks("goods_vcr", UserManage.getUserCode()).stream().anyMatch(t -> t.id.equals(made.taskId)));
        byte[] video = STAND_IN.server().file(made.videoUrl);
        assertNotNull(video);
        assertEquals("ftyp", new String(video, 4, 4, "US-ASCII"));
        // its first second shows the red bottle, its second the blue box
        int[] first = frameColour(video, 0.5);
        int[] second = frameColour(video, 1.5);
        assertTrue(first[0] > first[2] + 40 && second[2] > second[0] + 40);
    }

    @Test
    public void musicPickerShowsOnlyTheChosenTrackChecked() throws Exception {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        STAND_IN.payForAppUserAndLoad(100);
        SyroLinActivityTest.tapExploreEntry(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeTab.AI_GOODS_VCR.id);
        AIXCPActivity host = Robolectric.buildActivity(AIXCPActivity.class, StandInRule.started(AIXCPActivity.class)).setup().get();
        AiPelreNorMakeFragment page = (AiPelreNorMakeFragment) ((MainPagerAdapter) ((ViewPager2) host.binding.recyclerView).getAdapter()).fragments.get(1);
        StandInRule.await("the voices", () -> page.selectedVoice != null, 100);
        // the page's list longer than the picker shows, its last track chosen on an earlier visit
        page.bgmList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            page.selectedBgm = new PelreNorBgmDetailEntity();
            page.selectedBgm.description = "音乐" + i;
            page.bgmList.add(page.selectedBgm);
        }
        // opened as the page's 背景音乐 row opens it (the row is under a finger here)
        PopPelreNorBgmSelector picker = new PopPelreNorBgmSelector(page.fragmentActivity);
        picker.callback = page;
        picker.loadBgmList(page.selectedBgm, page.bgmList);
        picker.showPopupWindow();
        // the first track played, as its tap leaves the list (its play icon is under a finger): scrolled down, only the
        // chosen track shows checked
        Finger.row(picker.recyclerView, 1);
        picker.adapter.playingPosition = 1;
        picker.adapter.selectionActive = false;
        picker.adapter.notifyDataChanged();
        for (int i = 0; i <= 12; i++) {
            assertEquals("row " + i, i == 12, ((CheckBox) Finger.row(picker.recyclerView, i).findViewById(com.tormetra.libaigoodsvcr.R.id.cb_bgm_select)).isChecked());
        }
    }

    /** A JPEG of one colour in the app's cache, as the picker hands back a photo. */
    private static File picture(String name, int width, int height, int colour) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(colour));
        g.fillRect(0, 0, width, height);
        g.dispose();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** The red, green and blue of a video's frame at that second, averaged over the frame, as the machine's ffmpeg reads it. */
    private static int[] frameColour(byte[] mp4, double second) throws Exception {
        File file = File.createTempFile("made", ".mp4");
        try {
            Files.write(file.toPath(), mp4);
            Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", String.valueOf(second), "-i", file.getPath(),
                    "-frames:v", "1", "-vf", "scale=1:1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
            byte[] rgb = process.getInputStream().readAllBytes();
            process.waitFor();
            return new int[] {rgb[0] & 0xFF, rgb[1] & 0xFF, rgb[2] & 0xFF};
        } finally {
            file.delete();
        }
    }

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
