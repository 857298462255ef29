package com.tormetra.libpicdance.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.entities.AiInspirationDetailEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.ui.AiZaltaRelRestoreActivity;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.ui.SelectPictureActivityTest;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;
import com.tormetra.deepvideoAIgenerator.ui.QuateTorHistoryPagerActivity;
import com.tormetra.deepvideoAIgenerator.ui.QuateTorHistoryPagerActivityTest;
import com.tormetra.libaipicenhance.SyroLinActivityTest;
import com.tormetra.libimitation.AiImitationRestoreActivity;
import com.tormetra.libimitation.entities.AiImitationListEntity;
import com.tormetra.libpicdance.entities.ZaltaRelHistoryEntity;
import com.tormetra.libpicdance.entities.ZaltaRelImgFailDemoEnum;
import com.tormetra.libpicdance.ui.fragment.ZaltaRelHistoryFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import json.JsonParser;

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
import server.Reply;
import server.StandInRule;
import user.Eyes;

import user.Finger;
import xyz.doikki.videocontroller.StandardVideoController;

/**
 * Picture dance: the maker page asks for a picture before generating and shows the upload tile of
 * the user's own templates; a paid user's picture, picked and cropped, is sent with the style chosen from its cell,
 * the works page polls the task until its video plays, and its edit icon deletes the work.
 */
@RunWith(RobolectricTestRunner.class)
public class AiZaltaRelMakeActivityTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @After
    public void forgetUser() {
        UserManage.userBean = null;
    }

    @Test
    public void generatingWithoutAPictureAsksForOne() {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        SyroLinActivityTest.tapExploreEntry(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeTab.AI_PIC_DANCE.id);
        Intent open = StandInRule.started(AiZaltaRelMakeActivity.class);
        assertNotNull(open);
        assertEquals(AiZaltaRelMakeActivity.class.getName(), open.getComponent().getClassName());

        AiZaltaRelMakeActivity page = Robolectric.buildActivity(AiZaltaRelMakeActivity.class, open).setup().get();
        StandInRule.await("the styles", () -> page.checkEntity != null);
        // a style group's 更多 opens all of its styles
        TextView more = Finger.row(page.recyclerView, 0).findViewById(com.tormetra.libpicdance.R.id.tv_more);
        assertEquals("更多", Eyes.read(more));
        Finger.tap(more);
        assertEquals(AiZaltaRelMoreTemplateActivity.class.getName(),
                shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());
        Finger.tap(page.disableClickView);
        assertTrue(ShadowToast.showedToast("请先上传图片"));

        // 上传动作模版: the user's own templates, led by the upload tile, under the tabs
        Finger.tap(page.binding.tabLayout.getTabAt(1).view);
        int[] tabs = new int[2], upload = new int[2];
        Finger.reach(Finger.row(page.imitationList.recyclerView, 0).findViewById(com.tormetra.libimitation.R.id.frame_upload_module)).getLocationInWindow(upload);
        page.binding.tabLayout.getLocationInWindow(tabs);
        assertTrue(upload[1] >= tabs[1] + page.binding.tabLayout.getHeight());
    }

    @Test
    public void inspirationPictureTappedWithOwnTemplateIsCroppedAgain() throws Exception {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "idea.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SyroLinActivityTest.tapExploreEntry(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeTab.AI_PIC_DANCE.id);
        // the user's own action template, made before
        Map<String, String> template = new HashMap<>();
        template.put("videoUrl", STAND_IN.server().putFile("own-action.mp4", new byte[] {0}));
        template.put("videoCover", STAND_IN.server().putFile("own-action.png", Files.readAllBytes(picture.toPath())));
        STAND_IN.state().addTask("action-template", STAND_IN.appUser().code, template).state = 1;
        // the inspiration page hands its picture and style over as it opens the maker
        AiInspirationDetailEntity.ResultBean idea = new AiInspirationDetailEntity.ResultBean();
        idea.style = "102";
        idea.getThreeImgPhonePath().add(picture.getPath());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AiZaltaRelMakeActivity.class);
        open.putExtra("inspirationParam", JsonParser.toJson(idea));
        AiZaltaRelMakeActivity page = Robolectric.buildActivity(AiZaltaRelMakeActivity.class, open).setup().get();
        StandInRule.await("the styles", () -> page.checkEntity != null);

        Finger.tap(page.binding.tabLayout.getTabAt(1).view);
        StandInRule.await("the own template", () -> page.imitationList.imitationAdapter.items.size() == 2);
        Finger.tap(Finger.row(page.imitationList.recyclerView, 1).findViewById(com.tormetra.libimitation.R.id.view_func_checked));
        Finger.tap(page.picView);
        assertTrue(ShadowToast.showedToast("检测到您已切换动作模版，请重新对图片进行裁剪"));
        assertEquals(AiImitationRestoreActivity.class.getName(),
                shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void coverFetchedLateStaysOffTheRowNowShowingAnotherTemplate() throws Exception {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        SyroLinActivityTest.tapExploreEntry(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeTab.AI_PIC_DANCE.id);
        // the user's own templates: one whose wide cover is slow to come, one with a tall cover and,
        // newest, one (tall-covered too) still being made
        CountDownLatch slowCover = new CountDownLatch(1);
        AtomicBoolean first = new AtomicBoolean(true);
        byte[] wide = Media.picture(160, 90, null, "wide");
        STAND_IN.server().route("/slow/wide-cover.png", req -> {
            if (first.getAndSet(false)) {
                slowCover.await();
            }
            return Reply.bytes("image/png", wide);
        });
        String tall = STAND_IN.server().putFile("tall-cover.png", Media.picture(90, 160, null, "tall"));
        String user = STAND_IN.appUser().code;
        STAND_IN.state().addTask("action-template", user, Map.of("videoCover", STAND_IN.server().address() + "/slow/wide-cover.png")).state = 1;
        STAND_IN.state().addTask("action-template", user, Map.of("videoCover", tall)).state = 1;
        STAND_IN.state().addTask("action-template", user, Map.of("videoCover", tall));
        AiZaltaRelMakeActivity page = Robolectric.buildActivity(AiZaltaRelMakeActivity.class, StandInRule.started(AiZaltaRelMakeActivity.class)).setup().get();
        StandInRule.await("the styles", () -> page.checkEntity != null);
        Finger.tap(page.binding.tabLayout.getTabAt(1).view);
        RecyclerView templates = page.imitationList.recyclerView;
        List<AiImitationListEntity> listed = page.imitationList.imitationAdapter.items;
        StandInRule.await("the own templates", () -> listed.size() == 4);
        ImageView tallCover = Finger.row(templates, 2).findViewById(com.tormetra.libimitation.R.id.img_module_cover);
        StandInRule.await("the tall cover", () -> tallCover.getDrawable() != null);
        ImageView waiting = Finger.row(templates, 3).findViewById(com.tormetra.libimitation.R.id.img_module_cover);
        try {
            // a template made meanwhile is listed first once the one being made is done: the rows are
            // bound again, and the view that waits for the wide cover now shows a tall-covered template
            STAND_IN.state().addTask("action-template", user, Map.of("videoCover", tall)).state = 1;
            StandInRule.await("the templates listed again", () -> listed.size() == 5, 250);
            assertEquals(tall, listed.get(templates.findContainingViewHolder(waiting).getBindingAdapterPosition()).videoCover);
            StandInRule.await("the tall cover in the view", () -> waiting.getDrawable() != null);
        } finally {
            slowCover.countDown();
        }
        long until = System.currentTimeMillis() + 2000;
        StandInRule.await("the wide cover to come", () -> System.currentTimeMillis() > until);
        Drawable shown = waiting.getDrawable();
        assertTrue(shown.getIntrinsicHeight() > shown.getIntrinsicWidth());
    }

    /** Whether the view or a view inside it is a player's StandardVideoController. */
    private static boolean hasController(View view) {
        if (view instanceof StandardVideoController) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasController(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** The colour the card paints in its present state. */
    private static int drawn(CardView card) {
        return card.getCardBackgroundColor().getColorForState(card.getDrawableState(), 0);
    }

    @Test
    public void paidPictureDancesToAVideo() throws Exception {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        // Robolectric's player knows no media: every video the stand-in serves is two seconds long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dancer.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SyroLinActivityTest.tapExploreEntry(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeTab.AI_PIC_DANCE.id);
        AiZaltaRelMakeActivity page = Robolectric.buildActivity(AiZaltaRelMakeActivity.class, StandInRule.started(AiZaltaRelMakeActivity.class)).setup().get();
        StandInRule.await("the styles", () -> page.checkEntity != null);
        assertEquals("科目三", page.checkEntity.danceName);
        // 海草舞, the first group's second style, chosen by its 预览 once the cells' previews play (about a second in)
        RecyclerView styles = Finger.row(page.recyclerView, 0).findViewById(com.tormetra.libpicdance.R.id.rv_video);
        View cell = Finger.row(styles, 1);
        StandInRule.await("the previews", () -> hasController(cell.findViewById(com.tormetra.libpicdance.R.id.video_view)));
        Finger.tap(cell.findViewById(com.tormetra.libpicdance.R.id.click_view));
        assertEquals("海草舞", page.checkEntity.danceName);
        // its cell shows it is the chosen one: the card behind the whole cell takes a colour of its own
        RecyclerView shown = Finger.row(page.recyclerView, 0).findViewById(com.tormetra.libpicdance.R.id.rv_video);
        View chosen = Finger.row(shown, 1);
        CardView mark = chosen.findViewById(com.tormetra.libpicdance.R.id.rl_layout);
        assertTrue(mark.isSelected());
        assertEquals(new Rect(0, 0, chosen.getWidth(), chosen.getHeight()), new Rect(mark.getLeft(), mark.getTop(), mark.getRight(), mark.getBottom()));
        assertNotEquals(drawn(Finger.row(shown, 0).findViewById(com.tormetra.libpicdance.R.id.rl_layout)), drawn(mark));

        // 上传图片: the guide names the photos that fail each time it opens; closed once, opened again
        for (int opening = 0; opening < 2; opening++) {
            Finger.tap(page.addPictureLayout);
            for (ZaltaRelImgFailDemoEnum fail : ZaltaRelImgFailDemoEnum.values()) {
                TextView name = Finger.row(page.choicePicGuidePop.recyclerView, fail.ordinal()).findViewById(com.tormetra.libpicdance.R.id.tv_name);
                assertEquals(fail.name, Eyes.read(name));
            }
            if (opening == 0) {
                Finger.tap(page.choicePicGuidePop.closeButton);
                StandInRule.await("the guide to close", () -> !page.choicePicGuidePop.isShowing());
                Thread.sleep(ClickUtils.DEFAULT_INTERVAL); // the page takes a second tap only after half a second
            }
        }
        // the guide, the picker and the crop page; the cropped picture comes back to the page
        Eyes.read(page.choicePicGuidePop.uploadButton);
        Finger.tap(page.choicePicGuidePop.uploadButton);
        SelectPictureActivityTest.pickAndCrop(page, picture, AiZaltaRelRestoreActivity.class, crop -> crop.confirmButton);
        StandInRule.await("the guide to close", () -> !page.choicePicGuidePop.isShowing());
        assertNotNull(page.picturePath);
        assertTrue(page.picturePath.contains("/crop/"));
        Finger.reach(page.picView);

        // the user pays; the app hears it from its user-info call
        STAND_IN.payForAppUser(100);
        page.presenter.loadUserInfo();
        StandInRule.await("the paid user info", UserManage::isVip);

        Thread.sleep(ClickUtils.DEFAULT_INTERVAL); // half a second after 上传图片, which the page's tap clock counts too
        Finger.tap(page.generateButton);
        StandInRule.await("the works page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuateTorHistoryPagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(HomeTab.AI_PIC_DANCE.id, next.getIntExtra("KEY_PAGE_FROM", -1));

        ActivityController<QuateTorHistoryPagerActivity> showing = Robolectric.buildActivity(QuateTorHistoryPagerActivity.class, next).setup();
        QuateTorHistoryPagerActivity works = showing.get();
        ZaltaRelHistoryFragment history = (ZaltaRelHistoryFragment) works.pagerAdapter.getPageAt(works.pagerAdapter.indexOfTabId(HomeTab.AI_PIC_DANCE.id));
        StandInRule.await("the dance to finish", () -> history.adapter.items.size() == 1 && history.adapter.items.get(0).taskStatus == 100);
        ZaltaRelHistoryEntity made = history.adapter.items.get(0);
        assertEquals(102, made.style_id);
        assertTrue(STAND_IN.state().tasks.get(made.taskId).inputs.get("file").endsWith(".png"));
        byte[] video = STAND_IN.server().file(made.videoUrl);
        assertNotNull(video);
        assertEquals("ftyp", new String(video, 4, 4));

        // the finished row opens the player on the made video
        // the works page scrolls to its tab
        StandInRule.await("the works tab", () -> history.binding.historyRecyclerView.getGlobalVisibleRect(new Rect()));
        Finger.tap(QuateTorHistoryPagerActivityTest.madeWork(history.binding.historyRecyclerView));
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AiZaltaRelPlayActivity.class.getName(), play.getComponent().getClassName());
        showing.pause().stop();
        ActivityController<AiZaltaRelPlayActivity> playing = Robolectric.buildActivity(AiZaltaRelPlayActivity.class, play).setup();
        AiZaltaRelPlayActivity player = playing.get();
        // the video was fetched when the task finished: the player plays that copy
        StandInRule.await("the video in the player", () -> shadowOf(player.videoView).getVideoPath() != null);
        assertArrayEquals(video, Files.readAllBytes(new File(shadowOf(player.videoView).getVideoPath()).toPath()));

        // the player closed, the works page's edit icon deletes the work
        Finger.tap(player.closeButton);
        playing.pause().stop().destroy();
        showing.restart().start().resume();
        QuateTorHistoryPagerActivityTest.deleteFirstWork(works, history.binding.historyRecyclerView, com.tormetra.libpicdance.R.id.view_check_area);
        StandInRule.await("the work deleted", () -> !STAND_IN.state().tasks.containsKey(made.taskId));
    }
}
