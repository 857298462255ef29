/*
 * Restarts the app in place: it clears the context holder, calls Application.onCreate again,
 * grants image reading and pays the user 100 points. Each next screen is built from the intent
 * that StandInRule.started reports, so the test follows the app's own navigation. The picker is
 * played by calling SelectPictureActivity's static result callback, and taps land through Finger.
 * The test finally checks the server's "gameplay" task against the works list page. Waits poll
 * with StandInRule.await, and some of them idle the main looper while polling.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.entities.aihistory.AiHistoryItemEntity;
import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayEditWidget;
import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayUploadResourceWidget;
import com.tormetra.deepvideoAIgenerator.ui.fragments.InspirationFragmentTest;
import com.tormetra.libaihistory.ui.fragments.AiHistoryFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInRule;
import server.State;

import user.Finger;

/**
 * AI玩法 against the stand-in: an inspiration entry named AI玩法 opens the custom gameplay page with
 * the gameplay's picture slot and words; too few words are refused; the paying user's own picture,
 * audited and stored, and words start the task, whose video the works list shows once it is made.
 */
@RunWith(RobolectricTestRunner.class)
public class AiCustomGamePlayMakeActivityTest {
    /**
     * A class rule, so the server and its task lists span the whole class.
     */
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @Test
    public void ownPictureAndWordsBecomeTheGameplayVideo() throws Exception {
        // This runs with the onCreate call below, so the app's start-up runs again for this test.
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Paid before MainActivity starts, so the home loads a paying user.
        STAND_IN.payForAppUser(100);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the square's 复古港风写真, third of 热门玩法
        InspirationFragmentTest.tapDemo(InspirationFragmentTest.openSquare(main), 0, 2);
        AiCustomGamePlayMakeActivity page = Robolectric.buildActivity(AiCustomGamePlayMakeActivity.class,
                StandInRule.started(AiCustomGamePlayMakeActivity.class)).setup().get();
        // The words widget is filled from customizeDetail, so the text check waits for it.
        StandInRule.await("gameplay", () -> page.customizeDetail != null);
        AiGamePlayEditWidget words = (AiGamePlayEditWidget) page.binding.editWidgetOne;
        assertEquals("复古港风胶片写真", words.getText());

        // "港风" is 2 characters, under the minimum of 4, so the tap on dividerView, the make
        // control here, is refused.
        Finger.type(words.binding.editText, "港风");
        Finger.tap(page.binding.dividerView);
        assertEquals("输入文字过少，请最少输入4个文字", ShadowToast.getTextOfLatestToast());

        // the user's own picture takes the picture slot
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real PNG file at 300×400, because the page uploads the picked file's bytes.
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalPictureVideoResult picked = new LocalPictureVideoResult();
        picked.filePath = photo.getPath();
        AiGamePlayUploadResourceWidget slots = (AiGamePlayUploadResourceWidget) page.binding.resourceWidget;
        Finger.tap(slots.binding.viewOne);
        Intent picker = StandInRule.started(SelectPictureActivity.class);
        // The picker's param_key is passed back so the result reaches the slot that opened it.
        SelectPictureActivity.resultCallback.onVideoSelected(picked, picker.getStringExtra("param_key"));
        // A path that does not start with http is the local picked file, not a URL.
        StandInRule.await("picture in slot", () -> slots.uploadPath1 != null && !slots.uploadPath1.startsWith("http"));
        // Eight characters clear the 4-character minimum.
        Finger.type(words.binding.editText, "霓虹灯下的港风回眸");
        // Lets posted main-thread work from typing run before the make tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Finger.tap(page.binding.dividerView);

        // A one-element array lets the await lambda hand the found item out.
        AiHistoryItemEntity[] made = new AiHistoryItemEntity[1];
        StandInRule.await("works list", () -> STAND_IN.state().tasks("gameplay", STAND_IN.appUser().code).size() == 1);
        State.Task task = STAND_IN.state().tasks("gameplay", STAND_IN.appUser().code).get(0);
        assertEquals("霓虹灯下的港风回眸", task.inputs.get("prompt"));
        // The task's picture URL resolves to a file the server holds, so the picture was uploaded.
        assertNotNull(STAND_IN.server().file(task.inputs.get("imgOrVideoUrl1")));
        QuateTorHistoryPagerActivity works = Robolectric.buildActivity(QuateTorHistoryPagerActivity.class,
                StandInRule.started(QuateTorHistoryPagerActivity.class)).setup().get();
        // The gameplay tab's page is found by tab id, not by position.
        AiHistoryFragment list = (AiHistoryFragment) works.pagerAdapter.getPageAt(works.pagerAdapter.indexOfTabId(HomeTab.AI_GAME_PLAY.id));
        StandInRule.await("video made", () -> {
            // Idling within each poll lets the list's timed refreshes fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return list.adapter.items.size() == 1 && (made[0] = (AiHistoryItemEntity) list.adapter.items.get(0)).taskStatus == 100;
        });
        // The listed video is the one the server's task produced.
        assertEquals(task.result.get("videoUrl"), made[0].videoUrl);
        assertNotNull(STAND_IN.server().file(made[0].videoUrl));
    }
}
