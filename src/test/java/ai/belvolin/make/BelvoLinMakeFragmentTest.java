/*
 * Drives the goods-trailer make page from start to finish against the HTTP server that the
 * StandInRule class rule runs. Each test resets the static user and context state, starts the home
 * screen, and opens the make page through the explore entry. It then waits for a model and the
 * voice list. The first test picks and crops a local goods picture, checks that an empty narration
 * is refused, types a narration, picks a voice, and sends the task. It then follows the task in
 * the works list until a video file is served. The second test lets the server write the narration
 * from a short idea and sends it with the page's own goods URL.
 */
package ai.belvolin.make;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.aihistory.AiHistoryItemEntity;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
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
import com.tormetra.libaipicenhance.SyroLinActivityTest;
import com.tormetra.libgoodstrailer.mgr.AiBelvoLinTaskManager;
import com.tormetra.libgoodstrailer.ui.AiBelvoLinRestoreActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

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
 * 模特讲解 against the stand-in: the model-explainer tab shows a model from the stand-in's list; on the AI
 * tab the narration is written from the user's idea and sent with the sample goods picture; the
 * user's goods picture is picked, cropped and audited, and the task goes
 * out with the model, the goods picture, the typed narration (an empty one is refused) and the chosen
 * voice, opening the works list on its tab, where it becomes a video of the model.
 */
@RunWith(RobolectricTestRunner.class)
public class BelvoLinMakeFragmentTest {
    /**
     * A single server and its recorded state serve both tests of the class, so each test reads
     * tasks by type and user code rather than assuming a clean server.
     */
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @Test
    public void goodsPictureAndNarrationBecomeTask() throws Exception {
        // Clearing these static holders before re-running the application's onCreate makes the app
        // start as a fresh install, with no signed-in user or chosen model left by another test.
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        AiBelvoLinTaskManager.selectedModel = null; // a new install: no model chosen or shown by an earlier test class
        AiBelvoLinTaskManager.currentModel = null;
        RuntimeEnvironment.getApplication().onCreate();
        STAND_IN.payForAppUserAndLoad(100);

        SyroLinActivityTest.tapExploreEntry(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeTab.AI_GOODS_TRAILER.id);
        // The host is built from the intent that the explore tap started, so it receives the same
        // extras the real launch would.
        AIXCPActivity host = Robolectric.buildActivity(AIXCPActivity.class, StandInRule.started(AIXCPActivity.class)).setup().get();
        MainPagerAdapter adapter = (MainPagerAdapter) ((ViewPager2) host.binding.recyclerView).getAdapter();
        // The pager's first fragment is the make page under test.
        BelvoLinMakeFragment page = (BelvoLinMakeFragment) adapter.fragments.get(0);
        // The make page fills the model view and the voice adapter from server replies; both must
        // be present before any tap. Otherwise the recorded modelUrl and voice id could be empty.
        StandInRule.await("a model and the voices", () -> page.humanPicView.modelEntity != null
                && !page.voiceAdapter.items.isEmpty(), 100);
        String modelUrl = page.humanPicView.getModelUrl();
        assertTrue(modelUrl.startsWith(STAND_IN.server().address()));

        // the goods picture: the slot's popup opens the picker, which hands back the picture
        File goods = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lamp.jpg");
        try (FileOutputStream out = new FileOutputStream(goods)) {
            // Writes a real 300×400 JPEG so that the picker, the crop screen and the later upload
            // all handle an actual image file.
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Finger.tap(page.thingPicView.clickView);
        Eyes.read(page.thingPicView.reminderPop.albumButton);
        Finger.tap(page.thingPicView.reminderPop.albumButton);
        // getNextStartedActivity consumes the intent, so the following call sees the crop screen
        // that the picker started next.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectPictureActivity.class.getName(), pick.getComponent().getClassName());
        SelectPictureActivityTest.pickOne(pick, goods);
        Intent crop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AiBelvoLinRestoreActivity.class.getName(), crop.getComponent().getClassName());
        AiBelvoLinRestoreActivity cropper = Robolectric.buildActivity(AiBelvoLinRestoreActivity.class, crop).setup().get();
        Finger.tap(cropper.confirmButton);
        // An empty goods URL together with a set local path means the page now uses the picked
        // file instead of its own goods URL. The task's uploaded goods file is checked against
        // that path further down.
        StandInRule.await("the goods picture saved", () -> page.thingPicView.localPath != null
                && page.thingPicView.getGoodsUrl().isEmpty(), 20);

        // the manual tab: an empty narration is refused; a typed one opens the voices, then goes out
        AiInspirationPicSingActivityTest.fingerSizedApart(page.tabLayout.tabs.get(0).rootView, page.tabLayout.tabs.get(1).rootView);
        Finger.tap(page.tabLayout.tabs.get(1).rootView);
        // Mode 1 is the manual tab, where the text typed into ideaEditText is sent as the
        // narration.
        assertEquals(1, page.mode);
        Finger.tap(page.generateButton);
        // Runs the queued main-thread work so that the refusal toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入讲解词", ShadowToast.getTextOfLatestToast());
        String narration = "这款护眼台灯采用无频闪光源，三档色温随心切换，柔和不刺眼，适合学生读书写字，"
                + "也适合办公阅读，底座稳固，折叠收纳不占地方，是送给家人朋友的贴心好礼。";
        Finger.type(page.ideaEditText, narration);
        // Lets main-thread work delayed by up to a second finish before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Finger.tap(page.generateButton);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With a narration present, the first generate tap only expands the voice section; the
        // task goes out on the second tap.
        assertTrue(page.expanded);
        // The id of the currently selected voice is recorded now, so that the sent timbreId can be
        // compared with it.
        int voiceId = page.voiceAdapter.items.get(page.voiceAdapter.selectedIndex).id;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Finger.tap(page.generateButton);
        StandInRule.await("the works page", () -> {
            // peek leaves the intent queued, so that the works intent can be taken afterwards and
            // used to build the works page.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && QuateTorHistoryPagerActivity.class.getName().equals(next.getComponent().getClassName());
        }, 20);
        Intent works = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeTab.AI_GOODS_TRAILER.id, works.getIntExtra("KEY_PAGE_FROM", 0));
        // The first goods_trailer task recorded for this user is the one just sent.
        State.Task task = STAND_IN.state().tasks("goods_trailer", UserManage.getUserCode()).get(0);
        assertEquals(narration, task.inputs.get("content"));
        assertEquals(modelUrl, task.inputs.get("modelUrl"));
        assertEquals(String.valueOf(voiceId), task.inputs.get("timbreId"));
        // The bytes the server stored under goodsUrl must equal the picked file exactly, so the
        // picture was uploaded unchanged.
        assertArrayEquals(java.nio.file.Files.readAllBytes(new File(page.thingPicView.localPath).toPath()),
                STAND_IN.server().file(task.inputs.get("goodsUrl")));

        // the works list polls the task until its video is made
        QuateTorHistoryPagerActivity worksPage = Robolectric.buildActivity(QuateTorHistoryPagerActivity.class, works).setup().get();
        AiHistoryFragment list = (AiHistoryFragment) worksPage.pagerAdapter.getPageAt(
                worksPage.pagerAdapter.indexOfTabId(HomeTab.AI_GOODS_TRAILER.id));
        // The works list polls the server, so the wait allows many more rounds than the earlier
        // waits.
        StandInRule.await("the made video", () -> madeVideo(list) != null, 500);
        AiHistoryItemEntity made = madeVideo(list);
        assertEquals(task.id, made.taskId);
        byte[] video = STAND_IN.server().file(made.videoUrl);
        assertNotNull(video);
        // An MP4 (ISO base media) file has its box type "ftyp" at bytes 4 to 7, so this checks
        // that a real video file was served.
        assertEquals("ftyp", new String(video, 4, 4, "US-ASCII"));
    }

    @Test
    public void aiWritesNarrationFromIdea() throws Exception {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        STAND_IN.payForAppUserAndLoad(100);
        SyroLinActivityTest.tapExploreEntry(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeTab.AI_GOODS_TRAILER.id);
        AIXCPActivity host = Robolectric.buildActivity(AIXCPActivity.class, StandInRule.started(AIXCPActivity.class)).setup().get();
        MainPagerAdapter adapter = (MainPagerAdapter) ((ViewPager2) host.binding.recyclerView).getAdapter();
        BelvoLinMakeFragment page = (BelvoLinMakeFragment) adapter.fragments.get(0);
        StandInRule.await("a model and the voices", () -> page.humanPicView.modelEntity != null
                && !page.voiceAdapter.items.isEmpty(), 100);

        // the AI tab with the sample goods picture: the narration is written from the user's idea
        Finger.type(page.contentEditText, "护眼台灯，适合学生");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Finger.tap(page.generateButton);
        // printFinished guards against reading the text while the narration is still being printed
        // into the field.
        StandInRule.await("the narration written", () -> page.expanded && !page.generating
                && page.contentEditText.printFinished, 200);
        String narration = page.contentEditText.getText().toString();
        // The server's written narration embeds the typed idea, so the exact text shows that the
        // idea reached the request.
        assertEquals("今天给大家推荐护眼台灯，适合学生。它做工精致，品质可靠，日常使用非常方便，喜欢的朋友千万不要错过！", narration);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Finger.tap(page.generateButton);
        StandInRule.await("the task sent", () -> !STAND_IN.state().tasks("goods_trailer", UserManage.getUserCode()).isEmpty(), 20);
        State.Task task = STAND_IN.state().tasks("goods_trailer", UserManage.getUserCode()).get(0);
        assertEquals(narration, task.inputs.get("content"));
        // The task carries the page's own goods URL, since no local picture replaced it.
        assertEquals(page.thingPicView.getGoodsUrl(), task.inputs.get("goodsUrl"));
    }

    /**
     * Returns the first list item with taskStatus 100 and a non-empty videoUrl, or null while no
     * item qualifies, so the caller can poll it in a wait condition.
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
