package com.tormetra.libimgvideo.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.AppContextHolder;

import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.ui.CropImageActivity;
import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.deepvideoAIgenerator.ui.ArithmeticActivity;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;
import com.tormetra.libimgvideo.R;

import imgvideo.adapter.TabPagerAdapter;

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
import org.robolectric.shadows.ShadowToast;

import server.Media;
import server.StandInRule;
import server.State;

import user.Eyes;
import user.Finger;

/**
 * Image to video tab: its make tabs open on single image, and making without a picture asks for one;
 * its words tab (文生视频) offers the config's style chips and fills an empty prompt with the config's words.
 */
@RunWith(RobolectricTestRunner.class)
public class AiImgVideoBFragmentTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @After
    public void forgetUser() {
        UserManage.userBean = null;
    }

    @Test
    public void makingWithoutAPictureAsksForOne() {
        // a paid user's info answered late to the test before (which offers the three-picture tab) lands first
        STAND_IN.awaitQuiet("the requests of the test before");
        shadowOf(Looper.getMainLooper()).idle();
        UserManage.userBean = null;
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        ArithmeticActivity host = Robolectric.buildActivity(ArithmeticActivity.class).setup().get();
        AiImgVideoBFragment tab = new AiImgVideoBFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = (TabLayout) tab.binding.tabContainer;
        // 三图融合 shows too once the user's info (its switch) is in, which the app's start may have fetched by now
        assertEquals("单图生成", Eyes.read(tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_name)));
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(!tab.binding.secondLabel.isEnabled());

        Finger.tap(tab.binding.footerView);
        assertTrue(ShadowToast.showedToast("请上传图片"));
    }

    /** A paid user's home, on its first tab: the image-to-video make page, its pages loaded. */
    private static AiImgVideoBFragment openPaidTab() {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        STAND_IN.payForAppUserAndLoad(100);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AiImgVideoBFragment tab = (AiImgVideoBFragment) main.findVisibleFragment();
        STAND_IN.awaitQuiet("the tab's pages");
        return tab;
    }

    @Test
    public void wordsTabOffersTheConfiguredStylesAndFillsAnEmptyPrompt() {
        AiImgVideoBFragment tab = openPaidTab();

        TabLayout tabs = (TabLayout) tab.binding.tabContainer;
        Finger.tap(tabs.getTabAt(tabs.getTabCount() - 1).view); // 文生视频
        AiWordVideoFragment words = (AiWordVideoFragment)
                ((TabPagerAdapter) ((ViewPager2) tab.binding.pagerView).getAdapter()).fragments.get(tabs.getTabCount() - 1);
        // the config's style chip (its k) shows
        TextView chip = Finger.row(words.binding.lingganRv, 0).findViewById(R.id.tv_muse_name);
        assertEquals("风景", chip.getText().toString());
        // making with an empty prompt fills in the config's words (its v) for the user to make
        Finger.tap(tab.binding.secondLabel);
        assertEquals("美丽的风景", words.binding.quateTorPrinter.getText().toString());
    }

    @Test
    public void picturesAreRemovedByTheirIconAndThreeGoInTheChosenSize() throws Exception {
        AiImgVideoBFragment tab = openPaidTab();
        TabLayout tabs = (TabLayout) tab.binding.tabContainer;
        TabPagerAdapter pages = (TabPagerAdapter) ((ViewPager2) tab.binding.pagerView).getAdapter();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        // 双图互动: the picked picture's remove icon takes it off and its album slot shows again
        Finger.tap(tabs.getTabAt(1).view);
        ImgVideoDoubleFragment two = (ImgVideoDoubleFragment) pages.fragments.get(1);
        pick(two.binding.leftSelectBtn, "left");
        Finger.tap(two.binding.leftCancelBtn);
        Finger.reach(two.binding.leftSelectBtn);

        // 三图融合: three pictures, the first removed and picked anew, words, and the size popup's third size (方形)
        Finger.tap(tabs.getTabAt(2).view);
        AiImgVideoTripleFragment three = (AiImgVideoTripleFragment) pages.fragments.get(2);
        pick(three.binding.selectThirdLeftAlbumBtn, "first");
        pick(three.binding.selectThirdMiddleAlbumBtn, "second");
        pick(three.binding.selectThirdRightAlbumBtn, "third");
        Finger.tap(three.binding.thirdLeftCancelChoose);
        pick(three.binding.selectThirdLeftAlbumBtn, "fourth");
        Finger.type(three.binding.printText, "三个人在海边合影挥手");
        Finger.tap(tab.binding.secondLabel);
        StandInRule.await("the size popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_size_list) != null);
        View sizePopup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Finger.tap(Finger.row((RecyclerView) sizePopup.findViewById(R.id.rv_size_list), 2).findViewById(R.id.v_bg));
        Finger.tap(sizePopup.findViewById(R.id.tv_make_video_btn));
        StandInRule.await("the task on the server", () -> !STAND_IN.state().tasks("img_video", STAND_IN.appUser().code).isEmpty());
        State.Task task = STAND_IN.state().tasks("img_video", STAND_IN.appUser().code).get(0);
        assertEquals("1:1", task.inputs.get("aspectRatio"));
        assertEquals(3, ((List<?>) task.result.get("pictures")).size());
    }

    /** 三图融合: after a random idea, the third picture is cropped; the next random idea is of the cropped picture. */
    @Test
    public void aCroppedPictureGoesUpAnewForTheNextRandomIdea() throws Exception {
        AiImgVideoBFragment tab = openPaidTab();
        TabLayout tabs = (TabLayout) tab.binding.tabContainer;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Finger.tap(tabs.getTabAt(2).view);
        AiImgVideoTripleFragment three = (AiImgVideoTripleFragment)
                ((TabPagerAdapter) ((ViewPager2) tab.binding.pagerView).getAdapter()).fragments.get(2);
        pick(three.binding.selectThirdLeftAlbumBtn, "first");
        pick(three.binding.selectThirdMiddleAlbumBtn, "second");
        pick(three.binding.selectThirdRightAlbumBtn, "third");
        randomIdea(three);

        Finger.tap(three.binding.threeRightCrop);
        Intent cropping = StandInRule.started(CropImageActivity.class);
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Finger.tap(crop.binding.confirmButton);
        StandInRule.await("the cropped picture", crop::isFinishing);
        shadowOf(tab.requireActivity()).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(three.rightImagePath.contains("crop"));

        // the idea names the last picture sent, which is the cropped one as it went up
        String idea = randomIdea(three);
        String sent = idea.substring(idea.indexOf("中的") + 2, idea.indexOf("缓缓转身"));
        byte[] stored = STAND_IN.state().files.entrySet().stream()
                .filter(e -> e.getKey().contains("/" + sent + ".")).findFirst().get().getValue();
        assertArrayEquals(Files.readAllBytes(new File(three.rightImagePath).toPath()), stored);
    }

    /** Taps 随机灵感 and returns the idea once it is printed. */
    private static String randomIdea(AiImgVideoTripleFragment three) {
        Finger.tap(three.binding.tvAiDes);
        StandInRule.await("the random idea", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return !three.isUploading && three.binding.printText.getText().toString().endsWith("看向镜头");
        });
        return three.binding.printText.getText().toString();
    }

    /** A config reply that carries no result leaves every make tab standing. */
    @Test
    public void configReplyWithoutAResultLeavesTheTabsStanding() {
        AiImgVideoBFragment tab = openPaidTab();
        TabLayout tabs = (TabLayout) tab.binding.tabContainer;
        Finger.tap(tabs.getTabAt(2).view); // 三图融合
        AiImgVideoTripleFragment three = (AiImgVideoTripleFragment)
                ((TabPagerAdapter) ((ViewPager2) tab.binding.pagerView).getAdapter()).fragments.get(2);

        tab.viewModel.configResult.setValue("{\"code\":1,\"msg\":\"\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Finger.reach(three.binding.selectThirdLeftAlbumBtn);
    }

    /** Taps the album slot and has the picker hand back a new picture. */
    private static void pick(View slot, String name) throws Exception {
        Finger.tap(slot);
        Intent picker = StandInRule.started(SelectPictureActivity.class);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Files.write(picture.toPath(), Media.picture(300, 400, null, name));
        LocalPictureVideoResult picked = new LocalPictureVideoResult();
        picked.filePath = picture.getPath();
        picked.uri = Uri.fromFile(picture);
        SelectPictureActivity.resultCallback.onVideoSelected(picked, picker.getStringExtra("param_key"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
