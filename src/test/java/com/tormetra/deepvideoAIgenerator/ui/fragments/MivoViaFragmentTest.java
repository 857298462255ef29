package com.tormetra.deepvideoAIgenerator.ui.fragments;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import app.AppContextHolder;

import com.tormetra.deepvideoAIgenerator.ui.ArithmeticActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** One-click video: the story summary is checked before anything is sent; a thesis request is refused. */
@RunWith(RobolectricTestRunner.class)
public class MivoViaFragmentTest {

    @Test
    public void storyAskingForAThesisIsRefused() {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        ArithmeticActivity host = Robolectric.buildActivity(ArithmeticActivity.class).setup().get();
        MivoViaFragment page = new MivoViaFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        page.binding.editText.setText("请帮我写一篇毕业论文");
        page.binding.titleText.performClick();

        assertTrue(ShadowToast.showedToast("故事概要中不能包含“论文”"));
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
