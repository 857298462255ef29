package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppContextHolder;
import app.chatrecord.ChatRecordDao;
import app.chatrecord.DatabaseManager;

import com.tormetra.baselib.entities.AiToolsDirEntity;
import com.tormetra.baselib.entities.ChatCatalogueEntity;
import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ChatFragment;

import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInRule;

import user.Eyes;
import user.Finger;

/**
 * A writing tool opened from the tools catalogue: the question box shows on the chat step only, a suggested question
 * is asked with a tap, an empty question is refused, and a free user whose free AI uses are spent is sent to the pay
 * page instead of getting an answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatToolsActivityTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @Test
    public void emptyQuestionRefusedAndSpentFreeUserGoesToPay() {
        AppContextHolder.instance = null;
        UserManage.userBean = null; // a new install: a user who has not paid
        RuntimeEnvironment.getApplication().onCreate();
        Activity caller = Robolectric.buildActivity(ArithmeticActivity.class).setup().get();
        ChatToolsActivity.start(caller, new AiToolsDirEntity.ChildDirBean("essay", "作文", "写一篇作文"), 0L);
        Intent open = shadowOf(caller).getNextStartedActivity();
        ChatToolsActivity tools = Robolectric.buildActivity(ChatToolsActivity.class, open).setup().get();
        idle(1);
        assertEquals("作文", tools.viewBinding.contentBinding.titleText.getText().toString());
        assertEquals("写一篇作文", tools.viewBinding.durationText.getText().toString());
        float dp = tools.getResources().getDisplayMetrics().density;
        View back = (View) tools.viewBinding.contentBinding.backButton; // at the window's top as the page opens
        assertTrue(windowY(back) >= 0 && windowY(back) < 80 * dp);
        passGuide(tools);
        fingerSized(back);
        // the question box belongs to the chat step: on the template step a question would be lost
        assertFalse(tools.viewBinding.inputField.isShown());
        assertEquals("立即生成", Eyes.read(fingerSized(tools.viewBinding.timeText))); // the template step's own button
        View frame = tools.viewBinding.frameContainer; // the template list, between the title bar and the bottom row
        assertTrue(frame.getTop() >= tools.viewBinding.contentBinding.root.getBottom()
                && frame.getBottom() <= tools.viewBinding.bottomRow.getTop());
        idle(1); // the guide's own tap on 开始对话 was a moment ago

        Finger.tap(fingerSized(tools.viewBinding.titleText)); // the chat step's tab
        idle(1);
        assertTrue(tools.getSupportFragmentManager().findFragmentByTag("toolsTalkCasuallyFragment") instanceof ChatFragment);
        // 立即生成 stays with the template step; 重新生成 shows only while an answer is being made
        assertFalse(tools.viewBinding.timeText.isShown() || tools.viewBinding.countText.isShown());
        assertTrue(Finger.reach(tools.viewBinding.inputField).getWidth() >= 200 * dp); // the row's free width
        assertTrue(windowY(tools.viewBinding.inputField) >= tools.getWindow().getDecorView().getHeight() / 2);
        assertTrue(frame.getBottom() <= tools.viewBinding.topRow.getTop()); // the chat above the question's row
        ChatFragment chat = (ChatFragment) tools.getSupportFragmentManager().findFragmentByTag("toolsTalkCasuallyFragment");
        StandInRule.await("the suggested questions", () -> chat.views.captionText.length() > 0);
        // the guide's tap on 开始对话 loaded them too; that load's answer shows the panel again wherever it lands
        STAND_IN.awaitQuiet("both loads of the suggested questions");
        View answers = chat.views.footerView; // the questions and answers take the frame's free height
        assertTrue(answers.getWidth() >= 300 * dp && answers.getHeight() >= 200 * dp);
        for (TextView word : new TextView[] {chat.views.titleText, chat.views.subtitleText, chat.views.captionText}) {
            Eyes.read(fingerSized(word));
        }
        String asked = chat.views.subtitleText.getText().toString();
        Finger.tap(chat.views.subtitleText); // a suggestion is asked as the question
        assertFalse(chat.views.subtitleText.isShown()); // the suggestions hide with their panel
        StandInRule.await("the suggestion asked", () -> !chat.dialogueList.isEmpty()
                && asked.equals(((ChatDialogueEntity) chat.dialogueList.get(0)).getQuestion()));
        StandInRule.await("its answer", () -> !chat.isBusy());
        View row = Finger.row((RecyclerView) answers, 0);
        assertEquals(asked, Eyes.read(row.findViewById(R.id.tv_question)));
        View answer = row.findViewById(R.id.math_view); // the answer, the list's width (a WebView gets no frame here)
        assertTrue(answer.getMeasuredWidth() >= answers.getWidth() - 32 * dp && answer.getMeasuredHeight() > 0);
        View copy = fingerSized(row.findViewById(R.id.iv_one)), again = fingerSized(row.findViewById(R.id.iv_two));
        assertTrue(again.getTop() == copy.getTop() && again.getLeft() >= copy.getRight() + 8 * dp); // side by side
        Finger.tap(copy);
        assertEquals(((ChatDialogueEntity) chat.dialogueList.get(0)).getAnswer(), ((ClipboardManager) tools
                .getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        // the follow-ups under the answer all show in the list's width, each a finger's size; the third is asked with a tap
        StandInRule.await("the follow-ups", () -> chat.chatAdapter.suggestions.size() == 3);
        RecyclerView follow = Finger.row((RecyclerView) answers, 0).findViewById(R.id.ry_suggestions);
        for (int i = 0; i < 3; i++) {
            View item = follow.getLayoutManager().findViewByPosition(i);
            assertTrue("follow-up " + i + " in the list", item != null && item.getRight() <= follow.getWidth());
        }
        fingerSized(follow.getLayoutManager().findViewByPosition(1));
        View third = fingerSized(follow.getLayoutManager().findViewByPosition(2));
        String followUp = chat.chatAdapter.suggestions.get(2);
        assertEquals(followUp, Eyes.read(third.findViewById(R.id.tv_content)));
        Finger.tap(third);
        StandInRule.await("the follow-up asked", () -> chat.dialogueList.size() == 2
                && followUp.equals(((ChatDialogueEntity) chat.dialogueList.get(1)).getQuestion()));
        StandInRule.await("its answer", () -> ((ChatDialogueEntity) chat.dialogueList.get(1)).getAnswer() != null
                && !((ChatDialogueEntity) chat.dialogueList.get(1)).getAnswer().isEmpty() && !chat.isBusy());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Finger.tap(fingerSized(tools.viewBinding.iconLeft)); // to voice input
        assertEquals("按住说话", Eyes.read(fingerSized(tools.viewBinding.voiceButton)));
        idle(1);
        Finger.tap(tools.viewBinding.iconLeft); // back to typing
        Finger.tap(tools.viewBinding.iconRight);
        assertEquals("请输入您想要和我交流的问题", ShadowToast.getTextOfLatestToast());

        // the free AI uses of a user who has not paid are spent
        UserManage.getUserBean().funcUseCountMap.put("1", 2);
        Finger.type(tools.viewBinding.inputField, "写一篇春天的作文");
        idle(2);
        Finger.tap(tools.viewBinding.iconRight);
        idle(1);
        Intent next = shadowOf(tools).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(VipPayV2Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void storedToolChatIsListedInHistoryAndReopensOnTheChatPage() {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        ChatRecordDao dao = new ChatRecordDao(DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase());
        ChatDialogueEntity stored = new ChatDialogueEntity("写一篇春天的作文",
                new ChatCatalogueEntity(1, "essay", "作文", "", 1234L));
        stored.setAnswer("春天来了");
        dao.insertWithThink(stored);

        Activity caller = Robolectric.buildActivity(ArithmeticActivity.class).setup().get();
        ChatToolsActivity.start(caller, new AiToolsDirEntity.ChildDirBean("essay", "作文", "写一篇作文"), 0L);
        ChatToolsActivity tools = Robolectric.buildActivity(ChatToolsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        idle(1);
        passGuide(tools);
        Finger.tap(fingerSized((View) tools.viewBinding.contentBinding.rightButtonOne)); // history
        Intent history = shadowOf(tools).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());

        HistoryActivity list = Robolectric.buildActivity(HistoryActivity.class, history).setup().get();
        idle(1);
        RecyclerView rows = (RecyclerView) list.binding.listView;
        int row = -1;
        for (int i = 0; i < list.adapter.items.size(); i++) {
            if (((ChatDialogueEntity) list.adapter.items.get(i)).getChatId() == 1234L) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        Finger.tap(Finger.row(rows, row));
        Intent reopen = shadowOf(list).getNextStartedActivity();
        assertNotNull(reopen);
        assertEquals(ChatToolsActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals(1234L, reopen.getLongExtra("chatId", 0L));
        ChatToolsActivity again = Robolectric.buildActivity(ChatToolsActivity.class, reopen).setup().get();
        idle(1);
        assertTrue(again.getSupportFragmentManager().findFragmentByTag("toolsTalkCasuallyFragment") instanceof ChatFragment);
    }

    /** A first visit's guide covers the page: the user taps through its two steps (下一步, 我知道了). */
    static void passGuide(ChatToolsActivity tools) {
        Finger.tap(tools.guideView);
        Finger.tap(tools.guideView);
    }

    private static <V extends View> V fingerSized(V control) {
        float dp = control.getResources().getDisplayMetrics().density;
        assertTrue(Finger.reach(control).getWidth() >= 44 * dp && control.getHeight() >= 44 * dp);
        return control;
    }

    private static int windowY(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
