package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.AppContextHolder;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.manage.PicPromptManager;
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideActivityV2;

import java.time.Duration;
import java.util.Arrays;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInRule;
import user.Eyes;
import user.Finger;

/**
 * J1, the app's start: on a fresh install the splash asks for the agreement; once the user agrees it asks the
 * server for its start config and the risk words, and a new user goes on to the first-run guide.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @Test
    public void agreeingOnFirstStartOpensTheGuide() {
        // a fresh start of the app: it registers its activity tracking again
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // started only when the manifest registers it
        AiInspirationPicSingActivityTest.fingerSizedApart(popup.getContentView().findViewById(R.id.tv_protocol_agree),
                popup.getContentView().findViewById(R.id.tv_protocol_disagree));
        Eyes.read((TextView) popup.getContentView().findViewById(R.id.tv_protocol_agree));
        Eyes.read((TextView) popup.getContentView().findViewById(R.id.tv_protocol_disagree));
        Finger.tap(popup.getContentView().findViewById(R.id.tv_protocol_agree));

        StandInRule.await("the next screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivityV2.class.getName(), next.getComponent().getClassName());
        assertTrue(ConfigPreferences.getPreferences().getBoolean("protocol_agree", false));
        assertTrue(STAND_IN.state().log().contains("POST /service/oppoaia"));
        // the stand-in's risk words now check the prompts
        StandInRule.await("the risk words", () -> PicPromptManager.getInstance().riskWordList != null
                && Arrays.asList(PicPromptManager.getInstance().riskWordList).contains("赌博"));
    }
}
