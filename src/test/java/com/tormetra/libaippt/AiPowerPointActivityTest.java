package com.tormetra.libaippt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.entities.QuateTorExploreEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.ui.ArithmeticActivity;
import com.tormetra.deepvideoAIgenerator.ui.QuateTorHistoryPagerActivity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiExploreFragment;
import com.tormetra.libaippt.entities.ElvoLiaTaskEntity;
import com.tormetra.libaippt.ui.AiPowerPointAnswerActivity;
import com.tormetra.libaippt.ui.PowerPointImageDetailActivity;
import com.tormetra.libaippt.ui.fragment.ElvoLiaConfigFragment;
import com.tormetra.libaippt.ui.fragment.ElvoLiaHistoryFragment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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

import server.StandInRule;

import user.Finger;

/**
 * The one-click slides page: a theme over 30 characters is refused; a paid user's theme is
 * outlined, made into a deck on the works page, whose slides show and whose file is shared.
 */
@RunWith(RobolectricTestRunner.class)
public class AiPowerPointActivityTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @After
    public void forgetUser() {
        // Without this the paid user from one test would still be set in the next one run in the
        // same process.
        UserManage.userBean = null;
    }

    @Test
    public void themeIsCountedAndTooLongThemeIsRefused() {
        // The holder is cleared before onCreate runs again, so each test starts from the
        // application's own setup.
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        AiPowerPointActivity activity = Robolectric.buildActivity(AiPowerPointActivity.class).setup().get();
        // Lets delayed main-thread work of the page run before its fragment is looked up in the
        // container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ElvoLiaConfigFragment page = (ElvoLiaConfigFragment) activity.getSupportFragmentManager().findFragmentById(activity.container.getId());

        Finger.type(page.binding.inputText, "a cat in space");
        // "a cat in space" is 14 characters, so the counter reads 14 of the 30 allowed.
        assertEquals("14/30", ((TextView) page.binding.titleText).getText().toString());

        // This theme is 50 characters, past the limit of 30 the counter shows.
        Finger.type(page.binding.inputText, "a cat in space, drawn as a long story for children");
        Finger.tap(page.binding.groupView);
        // The refusal toast is the only effect checked for the over-long theme.
        assertTrue(ShadowToast.showedToast("\u60a8\u8f93\u5165\u7684\u5185\u5bb9\u5df2\u8d85\u51fa\u9650\u5236"));
    }

    @Test
    public void paidThemeBecomesASharedDeck() throws Exception {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        ArithmeticActivity host = Robolectric.buildActivity(ArithmeticActivity.class).setup().get();
        STAND_IN.payForAppUser(100);
        host.presenter.loadUserInfo();
        StandInRule.await("the paid user info", UserManage::isVip);

        // the explore page's 一键PPT entry, as MainActivity's explore tab hosts it
        AiExploreFragment explore = new AiExploreFragment();
        // commitNow adds the fragment at once, and the short idle lets its grid fill before the
        // entries are read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, explore).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        List<?> entries = explore.gridAdapter.items;
        // Keeps the index of the last entry whose funcId is the slides function; -1 means none
        // matched.
        int slides = -1;
        for (int i = 0; i < entries.size(); i++) {
            if (((QuateTorExploreEntity) entries.get(i)).funcId == HomeTab.AI_PPT_FILE.id) {
                slides = i;
            }
        }
        Finger.tap(Finger.row(explore.gridRecycler, slides));
        // The tap starts the slides page from the host, so its intent is read from the host's
        // shadow.
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(AiPowerPointActivity.class.getName(), open.getComponent().getClassName());
        AiPowerPointActivity activity = Robolectric.buildActivity(AiPowerPointActivity.class, open).setup().get();
        ElvoLiaConfigFragment page = (ElvoLiaConfigFragment) activity.getSupportFragmentManager().findFragmentById(activity.container.getId());
        // The theme is typed only once the templates have loaded into the page.
        StandInRule.await("the templates", () -> !page.templateAdapter.items.isEmpty());

        // Seven characters, well under the limit, so the tap goes on to the outline page.
        Finger.type(page.binding.inputText, "人工智能的发展");
        Finger.tap(page.binding.groupView);
        StandInRule.await("the outline page", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent outlineIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AiPowerPointAnswerActivity.class.getName(), outlineIntent.getComponent().getClassName());
        AiPowerPointAnswerActivity outline = Robolectric.buildActivity(AiPowerPointAnswerActivity.class, outlineIntent).setup().get();
        // the written answer streams in and is typed out (50 ms a character), then organized into
        // the outline
        StandInRule.await("the answer", () -> outline.lastResult != null && outline.lastResult.is_end);
        // while it is typed out, 终止生成 shows and 生成PPT does not; once typed, the other way round
        assertTrue(outline.binding.leftSpacerView.isShown());
        assertFalse(outline.binding.tvContinueTryOn.isShown());
        // Virtual time only: 4 minutes at 50 ms a character covers 4800 characters, enough for the
        // typing to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        // More than one entry means the cover plus at least one slide.
        StandInRule.await("the outline", () -> outline.adapter.dataList.size() > 1);
        assertFalse(outline.binding.leftSpacerView.isShown());
        assertTrue(outline.adapter.dataList.get(0).is_cover);
        // the outline asked for is the theme's template with the theme typed in it, so what it shows is about the theme
        assertTrue(outline.adapter.dataList.get(0).title, outline.adapter.dataList.get(0).title.contains("人工智能的发展"));
        assertTrue(outline.adapter.dataList.get(1).title, outline.adapter.dataList.get(1).title.contains("人工智能的发展"));
        Finger.row(outline.binding.rvList, 1);

        Finger.tap(outline.binding.tvContinueTryOn);
        StandInRule.await("the works page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuateTorHistoryPagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(HomeTab.AI_PPT_FILE.id, next.getIntExtra("KEY_PAGE_FROM", -1));
        // the works list shows made decks only: the deck, made while the page stays open, comes into it
        QuateTorHistoryPagerActivity works = Robolectric.buildActivity(QuateTorHistoryPagerActivity.class, next).setup().get();
        ElvoLiaHistoryFragment history = (ElvoLiaHistoryFragment) works.pagerAdapter.getPageAt(works.pagerAdapter.indexOfTabId(HomeTab.AI_PPT_FILE.id));
        // The list must first finish loading empty, showing the deck is not listed until it is
        // made.
        StandInRule.await("the list", () -> !history.loading);
        assertTrue(history.adapter.items.isEmpty());
        StandInRule.await("the deck", () -> history.adapter.items.size() == 1, 100);
        // the deck's row shows its cover's place as it comes in, before the picture has loaded
        assertTrue(Finger.row(history.recyclerView, 0).findViewById(R.id.img_ppt_cover).getHeight() > 0);
        ElvoLiaTaskEntity deck = history.adapter.items.get(0);
        // One slide picture per outline entry, cover included.
        assertEquals(outline.adapter.dataList.size(), deck.pptImgList.size());
        // the viewer page at the PPT host lists the same slides
        String viewer;
        try (InputStream in = new URL(STAND_IN.server().address() + "/?taskId=" + deck.id).openStream()) {
            viewer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String picture : deck.pptImgList) {
            assertTrue(viewer.contains(picture));
        }

        // the deck opens on its slides, and its file is shared through the app's file provider
        Finger.tap(Finger.row(history.recyclerView, 0));
        Intent detailIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PowerPointImageDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        PowerPointImageDetailActivity detail = Robolectric.buildActivity(PowerPointImageDetailActivity.class, detailIntent).setup().get();
        // The detail page shows exactly the deck's slides, in the same order.
        assertEquals(deck.pptImgList, detail.adapter.items);
        Finger.tap(detail.binding.tvShare);
        StandInRule.await("the share chooser", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The chooser wraps the view intent in EXTRA_INTENT; its content scheme means a provider
        // address rather than a file path.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", view.getData().getScheme());
        File shared = new File(detail.savePath, deck.id + ".pptx");
        assertArrayEquals(STAND_IN.server().file(deck.url), Files.readAllBytes(shared.toPath()));
    }
}
