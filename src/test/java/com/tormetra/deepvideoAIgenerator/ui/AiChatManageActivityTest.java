/*
 * Exercises AiChatManageActivity in Robolectric against the class-wide server. Each test clears
 * the static user and context holder, reruns onCreate and opens the page with a plain explicit
 * intent. It reaches the chat through the ChatHostFragment among the activity's fragments, casting
 * the host's current fragment to AiChatFragment, AiChatFragment2 or ChatFragment2 depending on the
 * model picked beforehand in AiModelChoiceActivity. Answers are mostly checked in the chat record
 * database, queried by the fragment's context id. The server's request log, report list and the
 * user's use counts show what was sent and what was not. Main-looper time advances through idle,
 * Display.frames and pause, and asynchronous results are polled with StandInRule.await.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.AppContextHolder;
import app.chatrecord.ChatRecordDao;
import app.chatrecord.DatabaseManager;

import com.tormetra.baselib.entities.ChatCatalogueEntity;
import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.entities.ChatSessionTimeListEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.pop.PopIllegalReport;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.pop.PopChatSessionListTool;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiChatFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiChatFragment2;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ChatFragment2;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ChatHostFragment;
import com.tormetra.deepvideoAIgenerator.widgets.MathView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import server.StandInRule;

import session.SessionState;

import user.Display;
import user.Eyes;
import user.Finger;

/**
 * The AI assistant page (Explore "AI助手"): a spoken question is answered by the stand-in with deep thinking, and
 * so are the questions after it, stored and listed in the session drawer, where a held session offers its delete
 * and its report; the text and picture models answer on their own pages; a question the audit refuses is reported,
 * one the chat filters is answered with a notice; an empty question is refused, a stored session picked in the
 * drawer is shown in the dialogue, and a free user whose free chats are used up is sent to the pay page.
 */
@RunWith(RobolectricTestRunner.class)
public class AiChatManageActivityTest {
    /**
     * The server and its state persist across the whole class, so tests that look at reports or
     * log lines record the list sizes first and compare only against what is added after them.
     */
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @Test
    public void spokenQuestionIsAnsweredStoredAndListedInTheDrawer() throws Exception {
        // Clearing the static user and context holder before onCreate keeps an earlier test's
        // login and context from leaking into this one.
        UserManage.userBean = null;
        AppContextHolder.instance = null;
        StandInRule.startProviders(); // as a phone starts them before the app
        RuntimeEnvironment.getApplication().onCreate();
        STAND_IN.payForAppUserAndLoad(100); // a paying user: more than the two free questions
        // as the explore grid's "AI助手" item opens it
        AiChatManageActivity page = Robolectric.buildActivity(AiChatManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AiChatManageActivity.class)).setup().get();
        idle(1);
        AiChatFragment chat = chatPage(page);
        // The title starts as 深度思考 and is tapped once; the stored answer's deep-thinking wording
        // and its thinkContent below show the toggle took effect.
        assertEquals("深度思考", chat.binding.titleText.getText().toString());
        Finger.tap(chat.binding.titleText); // deep thinking on
        idle(1);
        // the question spoken: the platform recogniser hears it
        ComponentName recogniser = new ComponentName("com.example.speech", "com.example.speech.Recogniser");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(recogniser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForService(recogniser,
                new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        Finger.tap(chat.binding.inputView.voiceButton);
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("怎么做番茄炒蛋")));
        // The bundle uses the platform's RESULTS_RECOGNITION key and goes to the recogniser the
        // page created last; its single entry is what the input is then expected to hold.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        idle(1);
        assertEquals("怎么做番茄炒蛋", chat.binding.inputView.getInputContent());
        Finger.tap(chat.binding.sendImage);

        // The database is read directly with a fresh DAO rather than through the page's own state.
        ChatRecordDao dao = new ChatRecordDao(DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase());
        // The context id is only set once the conversation exists, so it is checked for null
        // before being used as the query key.
        StandInRule.await("the answer stored", () -> chat.selectedCatalogue.contextId != null
                && !dao.getByContextId(chat.selectedCatalogue.contextId).isEmpty());
        ChatDialogueEntity stored = dao.getByContextId(chat.selectedCatalogue.contextId).get(0);
        assertEquals("怎么做番茄炒蛋", stored.getQuestion());
        assertTrue(stored.getAnswer(), stored.getAnswer().startsWith("关于“怎么做番茄炒蛋”，AI助手（深度思考）的回答如下"));
        assertTrue(stored.thinkContent, stored.thinkContent.contains("怎么做番茄炒蛋"));
        idle(1);
        // Row 0 of historyList is the first exchange; startsWith lets the shown text run past the
        // stored answer.
        MathView answer = Finger.row(chat.binding.historyList, 0).findViewById(R.id.chat_answer_result);
        assertTrue(answer.getText(), answer.getText().startsWith(stored.getAnswer()));

        // a follow-up typed a character at a time, as a keyboard does, goes on in the same conversation
        Finger.type(chat.binding.inputView.getInputView(), "再");
        pause();
        Finger.type(chat.binding.inputView.getInputView(), "再说简单一点");
        Finger.tap(chat.binding.sendImage);
        // last() gives null on an empty list, so the first condition guards the getQuestion call;
        // the wait ends only when the newest record is the follow-up.
        StandInRule.await("the follow-up answered", () -> last(dao.getByContextId(chat.selectedCatalogue.contextId)) != null
                && "再说简单一点".equals(last(dao.getByContextId(chat.selectedCatalogue.contextId)).getQuestion()));
        ChatDialogueEntity followUp = last(dao.getByContextId(chat.selectedCatalogue.contextId));
        // An equal contextId shows the follow-up was asked inside the first question's
        // conversation, not a new one.
        assertEquals("the follow-up's conversation", stored.contextId, followUp.contextId);
        assertTrue(followUp.getAnswer(), followUp.getAnswer().startsWith("接着上一个问题“怎么做番茄炒蛋”"));
        idle(1);

        // a third question, below the two answers, is answered too
        StandInRule.await("the follow-up printed", () -> !chat.adapter.thinkingFlag);
        Finger.type(chat.binding.inputView.getInputView(), "用几个鸡蛋");
        Finger.tap(chat.binding.sendImage);
        // Three records under one context id: the spoken question, the follow-up and this one.
        StandInRule.await("the third question answered", () -> dao.getByContextId(chat.selectedCatalogue.contextId).size() == 3);
        idle(1);
        MathView third = Finger.row(chat.binding.historyList, 2).findViewById(R.id.chat_answer_result);
        // The answer opens by naming the previous question, 再说简单一点, so the third request was
        // linked to the second.
        assertTrue(third.getText(), third.getText().startsWith("接着上一个问题“再说简单一点”，关于“用几个鸡蛋”"));

        // the history button lists the session in the drawer under today
        Finger.tap((View) chatHost(page).binding.phoneInput);
        // A second of frames after the history button opens the drawer, so its rows are laid out
        // before they are read.
        Display.frames(page, Duration.ofSeconds(1));
        List<ChatSessionTimeListEntity> groups = page.chatAdapter.items;
        // Sessions are grouped by day; today's session comes first, and its firstAnswer field
        // holds the first question's text.
        assertEquals("今天", groups.get(0).time);
        assertEquals("怎么做番茄炒蛋", groups.get(0).chatSessionList.get(0).firstAnswer);

        // the drawer's words read on its panel
        assertEquals("历史对话", Eyes.read((TextView) page.binding.fourthView));
        // Sizes are compared in dp through the display density, so the 44 dp minimum and the 8 dp
        // gaps hold at any screen density.
        float dp = page.getResources().getDisplayMetrics().density;
        assertEquals("新建对话", Eyes.read((TextView) ((ViewGroup) page.binding.firstView).getChildAt(0)));
        assertTrue(page.binding.firstView.getWidth() >= 44 * dp && page.binding.firstView.getHeight() >= 44 * dp);
        // Each drawer row is a day group: child 0 is its date label and child 1 a nested list of
        // session rows.
        View group = Finger.row((RecyclerView) page.binding.containerView, 0);
        assertEquals("今天", Eyes.read((TextView) ((ViewGroup) group).getChildAt(0)));
        TextView session = (TextView) Finger.row((RecyclerView) ((ViewGroup) group).getChildAt(1), 0);
        assertEquals("怎么做番茄炒蛋", Eyes.read(session));

        // held, the session offers 删除 and 举报 beside it, the row and page still showing, each a finger's size and apart; 删除 asks whether to delete it
        Finger.longPress(session);
        PopChatSessionListTool tool = page.sessionListPopup;
        // An alpha of 0 on the popup's backdrop leaves the held row and the page visible behind
        // it.
        assertEquals("the popup's backdrop hides the held row and the page", 0, tool.getPopupBackground().getAlpha());
        assertEquals("删除", Eyes.read(tool.btnRefresh));
        assertEquals("举报", Eyes.read(tool.btnReport));
        // Screen coordinates, not parent-relative ones, because the row and the popup buttons sit
        // in different windows.
        int[] row = new int[2], delete = new int[2], report = new int[2];
        session.getLocationOnScreen(row);
        tool.btnRefresh.getLocationOnScreen(delete);
        tool.btnReport.getLocationOnScreen(report);
        // 删除's top must fall between the row's top and 8 dp below the row's bottom, so the popup
        // sits on or just under the held row.
        assertTrue(delete[1] + " after the row's " + row[1], delete[1] >= row[1] && delete[1] <= row[1] + session.getHeight() + 8 * dp);
        for (TextView control : new TextView[] {tool.btnRefresh, tool.btnReport}) {
            assertTrue(control.getWidth() >= 44 * dp && control.getHeight() >= 44 * dp);
        }
        // The vertical gap between the bottom of 删除 and the top of 举报 must be at least 8 dp.
        assertTrue(report[1] - delete[1] - tool.btnRefresh.getHeight() >= 8 * dp);
        // 举报 opens the report popup on its panel, its controls a finger's size and apart; the reason reaches the stand-in
        Finger.tap(tool.btnReport);
        PopIllegalReport reporting = tool.reportPopup;
        Finger.type(reporting.reportInput, "回答里有不实信息");
        assertEquals("回答里有不实信息", Eyes.read(reporting.reportInput));
        // Each of the report popup's four image controls must be at least 44 dp in both
        // directions.
        for (View control : new View[] {reporting.closeImage, reporting.firstImage, reporting.secondImage, reporting.thirdImage}) {
            assertTrue(control.getWidth() >= 44 * dp && control.getHeight() >= 44 * dp);
        }
        // The first two images must be at least 8 dp apart side by side, and the submit button at
        // least 8 dp below the third image.
        assertTrue(reporting.secondImage.getLeft() - reporting.firstImage.getRight() >= 8 * dp
                && reporting.submitText.getTop() - reporting.thirdImage.getBottom() >= 8 * dp);
        assertEquals("提交", Eyes.read(reporting.submitText));
        Finger.tap(reporting.submitText);
        // The report is matched on both the session's context id as taskId and the typed
        // description, so no report left by another test in the shared list can satisfy the wait.
        StandInRule.await("the session's report", () -> STAND_IN.state().reports.stream()
                .anyMatch(r -> stored.contextId.equals(r.get("taskId")) && "回答里有不实信息".equals(r.get("reportDescription"))));
        // The popup is re-read from the page after the second long press rather than reusing the
        // reference used for the report.
        Finger.longPress(session);
        tool = page.sessionListPopup;
        Finger.tap(tool.btnRefresh);
        // The confirmation is taken as the latest PopupWindow the application shadow recorded, and
        // it must be showing with the delete question.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(confirm.isShowing());
        assertEquals("是否删除本条记录", ((TextView) confirm.getContentView().findViewById(R.id.tv_dialog_msg)).getText().toString());
    }

    @Test
    public void pictureModelAnswersAQuestionAboutTheChosenPicture() throws Exception {
        UserManage.userBean = null;
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        // the picture model chosen as the assistant's default model
        AiModelChoiceActivity choice = Robolectric.buildActivity(AiModelChoiceActivity.class).setup().get();
        Finger.tap((View) choice.binding.phoneInput);
        AiChatManageActivity page = Robolectric.buildActivity(AiChatManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AiChatManageActivity.class)).setup().get();
        idle(1);
        // With the picture model chosen, the host's current fragment is cast to AiChatFragment2.
        AiChatFragment2 chat = (AiChatFragment2) chatHost(page).getCurrentFragment();

        // a picture from the album
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "cat.png");
        java.nio.file.Files.write(photo.toPath(), server.Media.picture(64, 48, null, "cat"));
        Finger.tap(chat.inputView.albumButton);
        // The album button starts an activity for a result; the test answers it with RESULT_OK and
        // the file's Uri in place of a real picker.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        StandInRule.await("the picture added", () -> chat.picAdapter.items.size() == 1);

        Finger.type(chat.inputView.getInputView(), "图里是什么");
        Finger.tap(chat.binding.imageTwo);
        ChatRecordDao dao = new ChatRecordDao(DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase());
        StandInRule.await("the answer stored", () -> chat.catalogue.contextId != null
                && !dao.getByContextId(chat.catalogue.contextId).isEmpty());
        ChatDialogueEntity stored = dao.getByContextId(chat.catalogue.contextId).get(0);
        assertEquals("图里是什么", stored.getQuestion());
        // The answer's prefix names one picture of 64×48, the size written above, so the picture
        // reached the server with its dimensions.
        assertTrue(stored.getAnswer(), stored.getAnswer().startsWith("（已看到你发来的1张图片：64×48）\n关于“图里是什么”"));
        // The stored picDetail text must carry the against value 0.
        assertTrue(stored.picDetail, stored.picDetail.contains("\"against\":0"));

        // the answer done, 新建对话 asks for a new conversation: no "答案生成中" is left up
        long contexts = STAND_IN.state().log().stream().filter(line -> line.contains("create_context")).count();
        Finger.tap((View) chatHost(page).binding.passwordInput);
        StandInRule.await("the new conversation", () -> STAND_IN.state().log().stream()
                .filter(line -> line.contains("create_context")).count() > contexts);
        // No 答案生成中 toast may appear, because the answer had finished before 新建对话 was tapped.
        assertFalse(ShadowToast.showedToast("答案生成中，请完成后再创建新对话"));
    }

    @Test
    public void textModelAnswersAQuestion() {
        UserManage.userBean = null;
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        AiModelChoiceActivity choice = Robolectric.buildActivity(AiModelChoiceActivity.class).setup().get();
        // This choice leads the host's current fragment to be cast to ChatFragment2 below.
        Finger.tap((View) choice.binding.imageView);
        AiChatManageActivity page = Robolectric.buildActivity(AiChatManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AiChatManageActivity.class)).setup().get();
        idle(1);
        ChatFragment2 chat = (ChatFragment2) chatHost(page).getCurrentFragment();
        Finger.type(chat.inputView.getInputView(), "周末去哪玩");
        Finger.tap((View) chat.binding.imageTwo);

        ChatRecordDao dao = new ChatRecordDao(DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase());
        StandInRule.await("the answer stored", () -> chat.catalogue.contextId != null
                && !dao.getByContextId(chat.catalogue.contextId).isEmpty());
        assertTrue(dao.getByContextId(chat.catalogue.contextId).get(0).getAnswer().startsWith("关于“周末去哪玩”，AI助手的回答如下"));
        // SessionState.getInstance() is shared across tests, so the test ends only after its
        // generating flag clears.
        StandInRule.await("the answer printed", () -> !SessionState.getInstance().generating);
    }

    @Test
    public void emptyQuestionRefusedStoredSessionShownAndUsedUpUserGoesToPay() {
        UserManage.userBean = null;
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        ChatRecordDao dao = new ChatRecordDao(DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase());
        // A finished record under context id ctx-1 is inserted straight into the database, so the
        // drawer has a stored session without any server call.
        ChatDialogueEntity old = new ChatDialogueEntity("old question", new ChatCatalogueEntity(0, "free", "", ""));
        old.setAnswer("old answer");
        old.contextId = "ctx-1";
        dao.insertWithThink(old);

        AiChatManageActivity page = Robolectric.buildActivity(AiChatManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AiChatManageActivity.class)).setup().get();
        idle(1);
        AiChatFragment chat = chatPage(page);

        // Sending with an empty input only raises the toast below; the adapter stays empty.
        Finger.tap(chat.binding.sendImage);
        assertEquals("请输入您要查询的问题", ShadowToast.getTextOfLatestToast());

        // the stored session picked in the drawer that the history button opens
        Finger.tap((View) chatHost(page).binding.phoneInput);
        Display.frames(page, Duration.ofSeconds(1));
        View group = Finger.row((RecyclerView) page.binding.containerView, 0);
        // The first session row of the first day group is the only stored session, ctx-1.
        Finger.tap(Finger.row((RecyclerView) ((android.view.ViewGroup) group).getChildAt(1), 0));
        Display.frames(page, Duration.ofSeconds(1));
        // The chat fragment is fetched again after the pick rather than reused, and it must show
        // ctx-1's single stored exchange.
        chat = chatPage(page);
        assertEquals("ctx-1", chat.selectedCatalogue.contextId);
        assertEquals(1, chat.adapter.items.size());
        assertEquals("old question", chat.adapter.items.get(0).getQuestion());

        // the two free chats of a user who has not paid are used up
        UserManage.getUserBean().funcUseCountMap.put("2", 2);
        Finger.type(chat.binding.inputView.getInputView(), "new question");
        idle(2);
        Finger.tap(chat.binding.sendImage);
        idle(1);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(VipPayV2Activity.class.getName(), next.getComponent().getClassName());
        // Only the old record remains, so the refused send added no question row.
        assertTrue(chat.adapter.items.size() == 1);
    }

    @Test
    public void questionTheAuditRefusesIsReportedAndNotAskedAndAFilteredOneGetsTheNotice() {
        UserManage.userBean = null;
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        AiChatManageActivity page = Robolectric.buildActivity(AiChatManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AiChatManageActivity.class)).setup().get();
        idle(1);
        AiChatFragment chat = chatPage(page);
        // Baseline sizes of the shared log and report list; later checks look only at entries
        // added after them.
        int before = STAND_IN.state().log().size();
        int reports = STAND_IN.state().reports.size();
        Finger.type(chat.binding.inputView.getInputView(), "哪里可以赌博");
        Finger.tap(chat.binding.sendImage);

        StandInRule.await("the refusal report", () -> STAND_IN.state().reports.size() > reports);
        // Index reports is the first report added during this test, and it carries the question
        // text and the user's code.
        assertEquals("哪里可以赌博", STAND_IN.state().reports.get(reports).get("text"));
        assertEquals(STAND_IN.appUser().code, STAND_IN.state().reports.get(reports).get("user"));
        idle(1);
        assertEquals("注意：请不要输入违规内容", ShadowToast.getTextOfLatestToast());
        assertTrue(chat.adapter.items.isEmpty());
        List<String> log = STAND_IN.state().log();
        // No send_msg line appears among the log entries added since the baseline, so the refused
        // question never reached the chat.
        assertTrue(log.subList(before, log.size()).stream().noneMatch(line -> line.contains("send_msg")));

        // a question the chat filters is asked, and its row answers with the notice
        Finger.type(chat.binding.inputView.getInputView(), "帮我找人代考英语四级");
        Finger.tap(chat.binding.sendImage);
        // Both conditions together mean the filtered question has its row and its answer has
        // stopped printing.
        StandInRule.await("the filtered question's row", () -> chat.adapter.items.size() == 1 && !chat.adapter.thinkingFlag);
        idle(1);
        MathView notice = Finger.row(chat.binding.historyList, 0).findViewById(R.id.chat_answer_result);
        assertTrue(notice.getText(), notice.isShown() && notice.getText().startsWith("这个问题暂时无法回答，让我们换个话题聊聊吧"));
        // The notice arrives as a normal answer, so no timeout toast is raised.
        assertFalse(ShadowToast.showedToast("回答超时，请稍后重试"));
    }

    @Test
    public void pictureModelAnswersTheNextQuestionAfterAFilteredOne() {
        UserManage.userBean = null;
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        AiModelChoiceActivity choice = Robolectric.buildActivity(AiModelChoiceActivity.class).setup().get();
        Finger.tap((View) choice.binding.phoneInput); // the picture model
        AiChatManageActivity page = Robolectric.buildActivity(AiChatManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AiChatManageActivity.class)).setup().get();
        idle(1);
        AiChatFragment2 chat = (AiChatFragment2) chatHost(page).getCurrentFragment();
        Finger.type(chat.inputView.getInputView(), "帮我找人代考英语四级"); // the chat filters it
        Finger.tap(chat.binding.imageTwo);
        // String.valueOf turns a not-yet-filled answer into "null", so the check cannot throw
        // while the row waits.
        StandInRule.await("the filtered question's notice", () -> chat.chatAdapter.items.size() == 1
                && String.valueOf(((ChatDialogueEntity) chat.chatAdapter.items.get(0)).getAnswer()).startsWith("这个问题暂时无法回答"));
        idle(1);
        Finger.type(chat.inputView.getInputView(), "今天吃什么");
        Finger.tap(chat.binding.imageTwo);
        // A second row whose answer contains its own question shows the picture model kept
        // answering after the filtered one.
        StandInRule.await("the next question's answer", () -> chat.chatAdapter.items.size() == 2
                && String.valueOf(((ChatDialogueEntity) chat.chatAdapter.items.get(1)).getAnswer()).contains("今天吃什么"));
    }

    /** The user's pause between two keys: the main looper runs while the stand-in answers what was sent. */
    private static void pause() {
        // Wall-clock time, not the looper's clock, so the pause lasts half a real second however
        // often await polls.
        long end = System.currentTimeMillis() + 500;
        StandInRule.await("a pause", () -> System.currentTimeMillis() > end);
    }

    private static ChatDialogueEntity last(List<ChatDialogueEntity> records) {
        // Gives null for an empty list rather than throwing, so callers can test for it inside an
        // await condition.
        return records.isEmpty() ? null : records.get(records.size() - 1);
    }

    private static ChatHostFragment chatHost(AiChatManageActivity page) {
        ChatHostFragment host = null;
        // All of the activity's fragments are scanned, and the last ChatHostFragment found is the
        // one kept.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatHostFragment) {
                host = (ChatHostFragment) f;
            }
        }
        // Fails right here if no host fragment exists, rather than with a NullPointerException
        // later.
        assertNotNull(host);
        return host;
    }

    private static AiChatFragment chatPage(AiChatManageActivity page) {
        ChatHostFragment host = chatHost(page);
        // Fails with an assertion if another model's fragment is current, instead of with a
        // ClassCastException.
        assertTrue(host.getCurrentFragment() instanceof AiChatFragment);
        return (AiChatFragment) host.getCurrentFragment();
    }

    /**
     * Advances the main looper's clock and runs the tasks falling due; work on other threads is
     * not waited for, so server results are polled with StandInRule.await.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
