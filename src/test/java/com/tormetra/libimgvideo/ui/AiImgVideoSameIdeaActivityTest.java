package com.tormetra.libimgvideo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.AppContextHolder;

import com.tormetra.deepvideoAIgenerator.ui.AiInspirationPicSingActivityTest;
import com.tormetra.libimgvideo.R;
import com.tormetra.libimgvideo.ui.fragment.SameIdeaFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import user.Eyes;
import user.Finger;

/**
 * Same-idea templates: one tab and page per idea, opened at the chosen one, its cards keeping their
 * size as the list scrolls and an idea without templates saying so; choosing a template in its
 * popup hands it back and closes the screen; the popup's sound, play and close controls take a finger.
 */
@RunWith(RobolectricTestRunner.class)
public class AiImgVideoSameIdeaActivityTest {

    @Test
    public void opensAtChosenIdeaAndUsingATemplateCloses() {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        String template = "{\"id\":%d,\"tabType\":2,\"videoType\":1,\"coverImg\":\"https://cdn.example/c.jpg\",\"coverVideo\":\"https://cdn.example/idea.mp4\","
                + "\"inspirationWords\":\"new year\",\"widthRatio\":9,\"heightRatio\":16}";
        StringBuilder templates = new StringBuilder();
        for (int id = 2; id <= 9; id++) { // more templates than the screen holds
            templates.append(id > 2 ? "," : "").append(String.format(template, id));
        }
        String config = "{\"selectPosition\":1,\"referenceVideos\":[{\"labelName\":\"cats\",\"inspirationList\":[]},"
                + "{\"labelName\":\"拜年\",\"inspirationList\":[" + templates + "]},{\"labelName\":\"dogs\",\"inspirationList\":[]}]}";
        // the template popup plays the idea's video: Robolectric's player must know the media
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://cdn.example/idea.mp4"), new ShadowMediaPlayer.MediaInfo(1000, -1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiImgVideoSameIdeaActivity.class)
                .putExtra("KEY_BUNDLE_DATA", config);
        AiImgVideoSameIdeaActivity page = Robolectric.buildActivity(AiImgVideoSameIdeaActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(3, page.tabLayout.getTabCount());
        assertEquals(1, page.tabLayout.getSelectedTabPosition());
        assertEquals(1, page.viewPager.getCurrentItem());
        // the chosen idea and one never chosen read on the bar
        assertEquals("拜年", Eyes.read((TextView) page.tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_tab_name)));
        assertEquals("dogs", Eyes.read((TextView) page.tabLayout.getTabAt(2).getCustomView().findViewById(R.id.tv_tab_name)));

        SameIdeaFragment shown = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof SameIdeaFragment && f.isResumed()) {
                shown = (SameIdeaFragment) f;
            }
        }
        assertNotNull(shown);
        assertEquals(View.VISIBLE, shown.recyclerView.getVisibility());
        assertEquals(8, shown.adapter.getItemCount());
        // the cards keep their size as the list scrolls, each picture a size of its own
        int cardHeight = Finger.row(shown.recyclerView, 0).getHeight();
        View lastCard = Finger.row(shown.recyclerView, 7);
        assertEquals(cardHeight, lastCard.getHeight());
        Finger.reach(lastCard.findViewById(R.id.img_idea_pic));
        // an idea without templates says so
        Finger.tap(page.tabLayout.getTabAt(0).view);
        SameIdeaFragment empty = (SameIdeaFragment) page.getSupportFragmentManager().findFragmentByTag("f0");
        assertEquals("暂无同款灵感", Eyes.read((TextView) ((ViewGroup) empty.getView().findViewById(R.id.include_empty)).getChildAt(0)));
        Finger.tap(page.tabLayout.getTabAt(1).view);

        Finger.tap(Finger.row(shown.recyclerView, 0));
        assertNotNull(shown.materialPop);
        assertTrue(shown.materialPop.isShowing());
        assertEquals(2, shown.materialPop.inspirationData.id);

        assertEquals("new year", Eyes.read(shown.materialPop.promptText));
        // the popup's sound icon, its play area and close take a finger: the muted video's sound goes on, close shuts the popup
        AiInspirationPicSingActivityTest.fingerSizedApart(shown.materialPop.audioImage, shown.materialPop.videoCard,
                shown.materialPop.clickLayout, shown.materialPop.closeBtn);
        Finger.tap(shown.materialPop.audioImage);
        assertTrue(shown.materialPop.audioOn);
        assertEquals("播放", Eyes.read((TextView) shown.materialPop.videoCard.getChildAt(0)));
        assertEquals("播放", Eyes.read((TextView) shown.materialPop.clickLayout.getChildAt(0)));
        Finger.tap(shown.materialPop.clickLayout);
        Finger.tap(shown.materialPop.closeBtn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shown.materialPop.isShowing());
        Finger.tap(Finger.row(shown.recyclerView, 0));
        assertTrue(shown.materialPop.isShowing());
        assertEquals("使用特效", Eyes.read(shown.materialPop.usePromptBtn));
        Finger.tap(shown.materialPop.usePromptBtn);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
