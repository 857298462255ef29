package com.tormetra.libaimusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.AppContextHolder;
import app.ai.model.AiFunction;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.deepvideoAIgenerator.ui.ArithmeticActivity;
import com.tormetra.deepvideoAIgenerator.ui.VipPayV2Activity;
import com.tormetra.libaimusic.ui.fragment.AiMusicFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * AI music: the maker entry carries the user's words into the music page; the next step sends
 * them to the text check (a failed check is reported), and once the free uses are spent it is
 * stopped and sent to the pay page.
 */
@RunWith(RobolectricTestRunner.class)
public class QuateTorMusicActivityTest {

    @After
    public void forgetUser() {
        UserManage.userBean = null;
    }

    @Test
    public void wordsArriveAndNextStepIsCheckedThenGated() throws Exception {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        ArithmeticActivity caller = Robolectric.buildActivity(ArithmeticActivity.class).setup().get();
        ((IApplication) RuntimeEnvironment.getApplication()).openMakerPage(AiFunction.AI_MUSIC, null, "一首关于夏天的歌");
        Intent open = shadowOf(caller).getNextStartedActivity();
        assertEquals(QuateTorMusicActivity.class.getName(), open.getComponent().getClassName());

        QuateTorMusicActivity page = Robolectric.buildActivity(QuateTorMusicActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AiMusicFragment music = (AiMusicFragment) page.getSupportFragmentManager().findFragmentById(page.binding.contentFrame.getId());
        assertNotNull(music);
        assertEquals("一首关于夏天的歌", music.inputEdit.getText().toString());

        // a free use: the words go to the text check, whose failed request is reported
        music.nextStepButton.performClick();
        for (int i = 0; i < 100 && !ShadowToast.showedToast("内容审核失败，请稍后重试"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowToast.showedToast("内容审核失败，请稍后重试"));
        assertNull(shadowOf(page).getNextStartedActivity());

        // the free uses spent: the next step is stopped and the pay page opens
        UserManage.getUserBean().funcUseCountMap.put(String.valueOf(UserManage.funcIdH), 3);
        music.nextStepButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(VipPayV2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(UserManage.funcIdH, next.getIntExtra("KEY_PAGE_FROM", -1));
    }
}
