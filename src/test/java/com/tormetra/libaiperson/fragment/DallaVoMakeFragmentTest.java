package com.tormetra.libaiperson.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import app.AppContextHolder;
import app.ai.model.AiFunction;
import app.ai.model.HomeTab;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.DallaVoHistoryItemEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.deepvideoAIgenerator.adapters.MainPagerAdapter;
import com.tormetra.deepvideoAIgenerator.ui.ArithmeticActivity;
import com.tormetra.deepvideoAIgenerator.ui.QuateTorHistoryPagerActivity;
import com.tormetra.deepvideoAIgenerator.ui.xuanchuanpian.fragments.AIXCPActivity;
import com.tormetra.libaiperson.entities.DallaVoCharacterEntity;
import com.tormetra.libaiperson.ui.DallaVoCorrectActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import server.Media;
import server.StandInRule;
import server.State;

/**
 * 数字人解说 against the stand-in: a recorded character video is compressed and sent as the user's
 * character; the digital-human tab lists it until it is made; too short a script is refused; a
 * script read by that character becomes a narration video in the works list.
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
        correct.viewBinding.tvClickBorn.performClick();
        StandInRule.await("the character sent", correct::isFinishing, 100);
        State.Task figure = STAND_IN.state().tasks("human_figure", UserManage.getUserCode()).get(0);
        byte[] sent = STAND_IN.server().file(figure.inputs.get("sourceUrl"));
        assertEquals("ftyp", new String(sent, 4, 4, "US-ASCII"));

        ((IApplication) RuntimeEnvironment.getApplication()).openMakerPage(AiFunction.AI_PERSON, null, "");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AIXCPActivity.class.getName(), open.getComponent().getClassName());
        AIXCPActivity host = Robolectric.buildActivity(AIXCPActivity.class, open).setup().get();
        MainPagerAdapter adapter = (MainPagerAdapter) ((ViewPager2) host.binding.recyclerView).getAdapter();
        DallaVoMakeFragment page = (DallaVoMakeFragment) adapter.fragments.get(2);
        StandInRule.await("the character made", () -> {
            DallaVoCharacterEntity selected = page.rvAdapter.getSelectedEntity();
            return selected != null && selected.getIsSuccess();
        }, 500);
        assertEquals(figure.id, page.rvAdapter.getSelectedEntity().taskId);

        page.etInput.setText("新品上市");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.viewDisableClick.performClick();
        assertEquals("为了保证生成效果，请输入至少20字", ShadowToast.getTextOfLatestToast());
        String script = "大家好，欢迎来到我们的直播间，今天给大家带来一款超值好物，数量有限，喜欢的朋友抓紧时间下单吧！";
        page.etInput.setText(script);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.tvClickBorn.performClick();
        StandInRule.await("the narration task", () -> !STAND_IN.state().tasks("human_task", UserManage.getUserCode()).isEmpty(), 100);
        State.Task task = STAND_IN.state().tasks("human_task", UserManage.getUserCode()).get(0);
        assertEquals(script, task.inputs.get("text"));
        assertEquals(figure.id, task.inputs.get("figureId"));

        // the works list polls the narration until its video is made
        AppNavigator.getInstance().openPageFrom(HomeTab.AI_PERSON.id);
        Intent works = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuateTorHistoryPagerActivity.class.getName(), works.getComponent().getClassName());
        QuateTorHistoryPagerActivity worksPage = Robolectric.buildActivity(QuateTorHistoryPagerActivity.class, works).setup().get();
        DallaVoHistoryFragment list = (DallaVoHistoryFragment) worksPage.pagerAdapter.getPageAt(
                worksPage.pagerAdapter.indexOfTabId(HomeTab.AI_PERSON.id));
        StandInRule.await("the made video", () -> madeVideo(list) != null, 500);
        DallaVoHistoryItemEntity made = madeVideo(list);
        assertEquals(task.id, made.taskId);
        byte[] video = STAND_IN.server().file(made.videoUrl);
        assertNotNull(video);
        assertEquals("ftyp", new String(video, 4, 4, "US-ASCII"));
        assertTrue(made.text.startsWith("大家好"));
    }

    private static DallaVoHistoryItemEntity madeVideo(DallaVoHistoryFragment list) {
        for (Object item : list.adapter.items) {
            DallaVoHistoryItemEntity entity = (DallaVoHistoryItemEntity) item;
            if (entity.taskStatus == 100 && entity.videoUrl != null && !entity.videoUrl.isEmpty()) {
                return entity;
            }
        }
        return null;
    }
}
