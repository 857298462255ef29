package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.AppContextHolder;
import app.chatrecord.ChatRecordDao;
import app.chatrecord.DatabaseManager;

import com.tormetra.baselib.entities.ChatCatalogueEntity;
import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.entities.ChatSessionListEntity;
import com.tormetra.baselib.entities.ChatSessionTimeListEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.R;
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

/**
 * The AI assistant page (Explore "AI助手"): a spoken question is answered by the stand-in with deep thinking,
 * stored and listed in the session drawer; the text and picture models answer on their own pages; a question
 * the audit refuses is reported; an empty question is refused, a stored session picked in the drawer is shown in the
 * dialogue, and a free user whose free chats are used up is sent to the pay page.
 */
@RunWith(RobolectricTestRunner.class)
public class AiChatManageActivityTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    @Test
    public void spokenQuestionIsAnsweredStoredAndListedInTheDrawer() {
        UserManage.userBean = null;
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        // as the explore grid's "AI助手" item opens it
        AiChatManageActivity page = Robolectric.buildActivity(AiChatManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AiChatManageActivity.class)).setup().get();
        idle(1);
        AiChatFragment chat = chatPage(page);
        chat.binding.titleText.performClick(); // deep thinking on
        idle(1);
        // the question spoken: the platform recogniser hears it
        ComponentName recogniser = new ComponentName("com.example.speech", "com.example.speech.Recogniser");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(recogniser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForService(recogniser,
                new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        chat.binding.inputView.voiceButton.performClick();
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("怎么做番茄炒蛋")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        idle(1);
        assertEquals("怎么做番茄炒蛋", chat.binding.inputView.getInputContent());
        chat.binding.sendImage.performClick();

        ChatRecordDao dao = new ChatRecordDao(DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase());
        StandInRule.await("the answer stored", () -> chat.selectedCatalogue.contextId != null
                && !dao.getByContextId(chat.selectedCatalogue.contextId).isEmpty());
        ChatDialogueEntity stored = dao.getByContextId(chat.selectedCatalogue.contextId).get(0);
        assertEquals("怎么做番茄炒蛋", stored.getQuestion());
        assertTrue(stored.getAnswer(), stored.getAnswer().startsWith("关于“怎么做番茄炒蛋”，AI助手（深度思考）的回答如下"));
        assertTrue(stored.thinkContent, stored.thinkContent.contains("怎么做番茄炒蛋"));
        idle(1);
        RecyclerView rows = chat.binding.historyList;
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        MathView answer = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_answer_result);
        assertTrue(answer.getText(), answer.getText().startsWith(stored.getAnswer()));

        // the history button lists the session in the drawer under today
        ((View) chatHost(page).binding.phoneInput).performClick();
        idle(1);
        List<ChatSessionTimeListEntity> groups = page.chatAdapter.items;
        assertEquals("今天", groups.get(0).time);
        assertEquals("怎么做番茄炒蛋", groups.get(0).chatSessionList.get(0).firstAnswer);
    }

    @Test
    public void pictureModelAnswersAQuestionAboutTheChosenPicture() throws Exception {
        UserManage.userBean = null;
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        // the picture model chosen as the assistant's default model
        AiModelChoiceActivity choice = Robolectric.buildActivity(AiModelChoiceActivity.class).setup().get();
        ((android.widget.RadioButton) choice.binding.phoneInput).performClick();
        AiChatManageActivity page = Robolectric.buildActivity(AiChatManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AiChatManageActivity.class)).setup().get();
        idle(1);
        AiChatFragment2 chat = (AiChatFragment2) chatHost(page).getCurrentFragment();

        // a picture from the album
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "cat.png");
        java.nio.file.Files.write(photo.toPath(), server.Media.picture(64, 48, null, "cat"));
        chat.inputView.albumButton.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        StandInRule.await("the picture added", () -> chat.picAdapter.items.size() == 1);

        chat.inputView.getInputView().setText("图里是什么");
        chat.binding.imageTwo.performClick();
        ChatRecordDao dao = new ChatRecordDao(DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase());
        StandInRule.await("the answer stored", () -> chat.catalogue.contextId != null
                && !dao.getByContextId(chat.catalogue.contextId).isEmpty());
        ChatDialogueEntity stored = dao.getByContextId(chat.catalogue.contextId).get(0);
        assertEquals("图里是什么", stored.getQuestion());
        assertTrue(stored.getAnswer(), stored.getAnswer().startsWith("（已看到你发来的1张图片：64×48）\n关于“图里是什么”"));
        assertTrue(stored.picDetail, stored.picDetail.contains("\"against\":0"));
    }

    @Test
    public void textModelAnswersAQuestion() {
        UserManage.userBean = null;
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        AiModelChoiceActivity choice = Robolectric.buildActivity(AiModelChoiceActivity.class).setup().get();
        ((android.widget.RadioButton) choice.binding.imageView).performClick();
        AiChatManageActivity page = Robolectric.buildActivity(AiChatManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AiChatManageActivity.class)).setup().get();
        idle(1);
        ChatFragment2 chat = (ChatFragment2) chatHost(page).getCurrentFragment();
        chat.inputView.getInputView().setText("周末去哪玩");
        ((View) chat.binding.imageTwo).performClick();

        ChatRecordDao dao = new ChatRecordDao(DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase());
        StandInRule.await("the answer stored", () -> chat.catalogue.contextId != null
                && !dao.getByContextId(chat.catalogue.contextId).isEmpty());
        assertTrue(dao.getByContextId(chat.catalogue.contextId).get(0).getAnswer().startsWith("关于“周末去哪玩”，AI助手的回答如下"));
    }

    @Test
    public void emptyQuestionRefusedStoredSessionShownAndUsedUpUserGoesToPay() {
        UserManage.userBean = null;
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        ChatRecordDao dao = new ChatRecordDao(DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase());
        ChatDialogueEntity old = new ChatDialogueEntity("old question", new ChatCatalogueEntity(0, "free", "", ""));
        old.setAnswer("old answer");
        old.contextId = "ctx-1";
        dao.insertWithThink(old);
        int storedId = dao.getByContextId("ctx-1").get(0).id;

        AiChatManageActivity page = Robolectric.buildActivity(AiChatManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AiChatManageActivity.class)).setup().get();
        idle(1);
        AiChatFragment chat = chatPage(page);

        chat.binding.sendImage.performClick();
        assertEquals("请输入您要查询的问题", ShadowToast.getTextOfLatestToast());

        ChatSessionListEntity session = new ChatSessionListEntity();
        session.id = storedId;
        session.contextId = "ctx-1";
        page.onItemClick(session);
        idle(1);
        chat = chatPage(page);
        assertEquals("ctx-1", chat.selectedCatalogue.contextId);
        assertEquals(1, chat.adapter.items.size());
        assertEquals("old question", chat.adapter.items.get(0).getQuestion());

        // the two free chats of a user who has not paid are used up
        UserManage.getUserBean().funcUseCountMap.put("2", 2);
        chat.binding.inputView.getInputView().setText("new question");
        idle(2);
        chat.binding.sendImage.performClick();
        idle(1);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(VipPayV2Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(chat.adapter.items.size() == 1);
    }

    @Test
    public void questionTheAuditRefusesIsReportedAndNotAsked() {
        UserManage.userBean = null;
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        AiChatManageActivity page = Robolectric.buildActivity(AiChatManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AiChatManageActivity.class)).setup().get();
        idle(1);
        AiChatFragment chat = chatPage(page);
        int before = STAND_IN.state().log().size();
        type(chat, "哪里可以赌博");
        chat.binding.sendImage.performClick();

        StandInRule.await("the refusal report", () -> !STAND_IN.state().reports.isEmpty());
        assertEquals("哪里可以赌博", STAND_IN.state().reports.get(0).get("text"));
        assertEquals(STAND_IN.appUser().code, STAND_IN.state().reports.get(0).get("user"));
        idle(1);
        assertEquals("注意：请不要输入违规内容", ShadowToast.getTextOfLatestToast());
        assertTrue(chat.adapter.items.isEmpty());
        List<String> log = STAND_IN.state().log();
        assertTrue(log.subList(before, log.size()).stream().noneMatch(line -> line.contains("send_msg")));
    }

    /** Types the question as a user does: the first character starts a new question, then the rest. */
    private static void type(AiChatFragment chat, String question) {
        chat.binding.inputView.getInputView().setText(question.substring(0, 1));
        StandInRule.await("a new context", () -> !android.text.TextUtils.isEmpty(chat.selectedCatalogue.contextId));
        chat.binding.inputView.getInputView().setText(question);
        idle(1);
    }

    private static ChatHostFragment chatHost(AiChatManageActivity page) {
        ChatHostFragment host = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatHostFragment) {
                host = (ChatHostFragment) f;
            }
        }
        assertNotNull(host);
        return host;
    }

    private static AiChatFragment chatPage(AiChatManageActivity page) {
        ChatHostFragment host = chatHost(page);
        assertTrue(host.getCurrentFragment() instanceof AiChatFragment);
        return (AiChatFragment) host.getCurrentFragment();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
