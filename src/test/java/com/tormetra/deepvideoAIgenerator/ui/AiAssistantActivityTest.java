/*
 * Drives the writing-tools flow end to end in Robolectric against the server that the STAND_IN
 * class rule starts. Each test clears the static user and context holder, reruns the application's
 * onCreate and builds the first activity. It then moves from screen to screen by taking the next
 * started intent from the previous activity's shadow and building that activity from it.
 * Server-fed state is polled with StandInRule.await, and fixed advances of the main looper go
 * through idle. The first test carries one essay from the catalogue, through the tool page and the
 * model essay, into the chat fragment, and then reads the stored record back from the chat
 * database.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppContextHolder;
import app.chatrecord.ChatRecordDao;
import app.chatrecord.DatabaseManager;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiToolsCatalogueFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ChatCatalogueFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ChatFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.SceneTemplateFragment;
import com.tormetra.deepvideoAIgenerator.widgets.MathView;

import java.time.Duration;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInRule;

import user.Finger;

/**
 * The writing tools (AiAssistantActivity, launched nowhere, so opened directly): the tools catalogue
 * opens a tool, its scene's model essay is read and applied, and the outline it gives is written out
 * by the stand-in, liked, and stored when the page is left.
 */
@RunWith(RobolectricTestRunner.class)
public class AiAssistantActivityTest {
    /**
     * One server serves every test in the class, so its state, such as the likes map, outlives a
     * single test; checks read it by a key tied to this run, such as the chat id.
     */
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @Test
    public void toolFromTheCatalogueWritesTheAppliedModelEssay() {
        // Clearing the static user and the context holder before onCreate means whatever onCreate
        // fills in comes from this run and not from an earlier test.
        UserManage.userBean = null;
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        AiAssistantActivity assistant = Robolectric.buildActivity(AiAssistantActivity.class).setup().get();
        // A second of main-looper time lets the activity's posted startup work run before the
        // catalogue tab is tapped.
        idle(1);
        Finger.tap((View) assistant.binding.trailing);
        idle(1);
        AiToolsCatalogueFragment catalogue = (AiToolsCatalogueFragment) assistant.findVisibleFragment();
        // The catalogue arrives from the server asynchronously, so rows are touched only once the
        // adapter holds both top-level entries.
        StandInRule.await("the tools catalogue", () -> catalogue.adapter.items.size() == 2);
        // Each catalogue row holds a nested RecyclerView of tools; its first tool is the one the
        // tool page's title is then checked against, 作文.
        RecyclerView firstDir = Finger.row((RecyclerView) catalogue.binding.listView, 0).findViewById(R.id.id_7f0a07ab);
        Finger.tap(Finger.row(firstDir, 0));

        // the essay tool: its scene's model essays
        ChatToolsActivity toolPage = Robolectric.buildActivity(ChatToolsActivity.class,
                shadowOf(assistant).getNextStartedActivity()).setup().get();
        idle(1);
        assertEquals("作文", toolPage.viewBinding.contentBinding.titleText.getText().toString());
        ChatToolsActivityTest.passGuide(toolPage);
        SceneTemplateFragment scene = toolPage.getOrienteeringFragment();
        // The scene's templates load asynchronously; the wait for two entries makes row index 1,
        // tapped below, the second template.
        StandInRule.await("the scene's templates", () -> scene.templateAdapter.items.size() == 2);
        idle(1);
        Finger.tap(Finger.row((RecyclerView) scene.binding.extraContent, 1));

        // the second model essay, read and applied
        ModelEssayActivity essay = Robolectric.buildActivity(ModelEssayActivity.class,
                shadowOf(toolPage).getNextStartedActivity()).setup().get();
        // The left panel must be a direct child of the binding's root, not nested further down.
        assertSame(essay.binding.leftPanel.getParent(), essay.binding.getRoot()); // the page's RelativeLayout
        assertEquals("我的家乡·作文", essay.binding.counterText.getText().toString());
        assertTrue(((TextView) essay.binding.headerImage).getText().toString().startsWith("一、开头：点明“我的家乡”"));
        // The web view's last loaded URL is looked up in the server's file store and decoded as
        // UTF-8, so the check is on the HTML the page was handed, not on anything the WebView
        // renders.
        String page = shadowOf((WebView) essay.binding.contentLayer).getLastLoadedUrl();
        assertTrue(new String(STAND_IN.server().file(page), java.nio.charset.StandardCharsets.UTF_8).contains("<h1>我的家乡·作文</h1>"));
        // Tapping the title applies the essay; after two seconds the scene fragment of the earlier
        // tool page holds the title as its input text, which shows the choice travelled back
        // across activities.
        Finger.tap(essay.binding.titleText);
        idle(2);
        assertEquals("我的家乡·作文", scene.inputText);

        // written out from the applied outline
        Finger.tap(toolPage.viewBinding.timeText);
        idle(1);
        ChatFragment talk = toolPage.getTalkFragment();
        // Both conditions are needed, because the row can exist before its answer is filled in; a
        // size check alone could pass with an empty answer.
        StandInRule.await("the essay written", () -> talk.chatAdapter.items.size() == 1
                && !android.text.TextUtils.isEmpty(((ChatDialogueEntity) talk.chatAdapter.items.get(0)).getAnswer()));
        ChatDialogueEntity asked = (ChatDialogueEntity) talk.chatAdapter.items.get(0);
        assertTrue(asked.getQuestion(), asked.getQuestion().startsWith("标题：我的家乡·作文\n一、开头：点明“我的家乡”"));
        assertTrue(asked.getAnswer(), asked.getAnswer().startsWith("《我的家乡·作文》（作文）\n一、开头：点明“我的家乡”——围绕“我的家乡·作文”写成的一段。"));
        idle(1);
        View row = Finger.row((RecyclerView) talk.views.footerView, 0);
        // The row's MathView is awaited separately from the entity, because it is filled in after
        // the entity gets its answer.
        StandInRule.await("the answer shown", () -> ((MathView) row.findViewById(R.id.math_view)).getText().equals(asked.getAnswer()));
        StandInRule.await("the follow-up questions", () -> !talk.chatAdapter.suggestions.isEmpty());
        assertEquals("继续展开“我的家乡·作文”", talk.chatAdapter.suggestions.get(0));

        // liked, and stored as a tools chat when the page is left
        Finger.tap(row.findViewById(R.id.iv_expand));
        // Integer.valueOf(1).equals returns false, rather than throwing on unboxing, while the
        // server has no like recorded under the "chat:" key yet.
        StandInRule.await("the like", () -> Integer.valueOf(1).equals(STAND_IN.state().likes.get("chat:" + asked.getChatId())));
        Finger.tap((View) toolPage.viewBinding.contentBinding.backButton);
        // The record is read straight from the chat database with a fresh ChatRecordDao, so the
        // check is independent of any in-memory list the page kept.
        ChatRecordDao dao = new ChatRecordDao(DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase());
        List<ChatDialogueEntity> stored = dao.getByChatId(asked.getChatId());
        assertEquals(1, stored.size());
        // Category 1 is the value this flow stores, as opposed to another kind of chat.
        assertEquals(1, stored.get(0).getChatcategory());
        assertEquals(asked.getAnswer(), stored.get(0).getAnswer());
    }

    @Test
    public void sceneFromTheChatCatalogueAnswersItsSuggestedQuestion() {
        UserManage.userBean = null;
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        AiAssistantActivity assistant = Robolectric.buildActivity(AiAssistantActivity.class).setup().get();
        idle(1);
        Finger.tap((View) assistant.binding.caption);
        idle(1);
        ChatCatalogueFragment catalogue = (ChatCatalogueFragment) assistant.findVisibleFragment();
        // The chat catalogue must list its three scenes before the first is tapped.
        StandInRule.await("the chat catalogue", () -> catalogue.catalogueAdapter.items.size() == 3);
        Finger.tap(Finger.row((RecyclerView) catalogue.binding.secondImage, 0));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(assistant).getNextStartedActivity()).setup().get();
        assertEquals("旅行规划", chat.binding.titleBar.titleText.getText().toString());
        // The scene's suggested questions are added as child TextViews of wordsLayout; all three
        // must be there before the first is read and tapped.
        StandInRule.await("the scene's first questions", () -> chat.binding.wordsLayout.getChildCount() == 3);
        TextView first = (TextView) chat.binding.wordsLayout.getChildAt(0);
        assertEquals("帮我写一篇关于春天的旅行规划", first.getText().toString());
        Finger.tap(first);
        // As with the essay, the answer is awaited both for the row to exist and for its text to
        // be non-empty.
        StandInRule.await("the answer", () -> chat.chatList.size() == 1
                && !android.text.TextUtils.isEmpty(chat.chatList.get(0).getAnswer()));
        assertTrue(chat.chatList.get(0).getAnswer(),
                chat.chatList.get(0).getAnswer().startsWith("关于“帮我写一篇关于春天的旅行规划”，AI助手·旅行规划的回答如下"));
    }

    /**
     * Advances the main looper's clock by the given seconds and runs every task that falls due
     * within it; work on other threads is not waited for, which is why server-driven steps go
     * through StandInRule.await.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
