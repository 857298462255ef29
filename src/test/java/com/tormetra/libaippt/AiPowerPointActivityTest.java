package com.tormetra.libaippt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import app.AppContextHolder;

import com.tormetra.libaippt.ui.fragment.ElvoLiaConfigFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The one-click slides page: the theme counts its characters and a theme over 30 is refused. */
@RunWith(RobolectricTestRunner.class)
public class AiPowerPointActivityTest {

    @Test
    public void themeIsCountedAndTooLongThemeIsRefused() {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        AiPowerPointActivity activity = Robolectric.buildActivity(AiPowerPointActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ElvoLiaConfigFragment page = (ElvoLiaConfigFragment) activity.getSupportFragmentManager().findFragmentById(activity.container.getId());

        page.binding.inputText.setText("a cat in space");
        assertEquals("14/30", ((TextView) page.binding.titleText).getText().toString());

        page.binding.inputText.setText("a cat in space, drawn as a long story for children");
        page.binding.groupView.performClick();
        assertTrue(ShadowToast.showedToast("\u60a8\u8f93\u5165\u7684\u5185\u5bb9\u5df2\u8d85\u51fa\u9650\u5236"));
    }
}
