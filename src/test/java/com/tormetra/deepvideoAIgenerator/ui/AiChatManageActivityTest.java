package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.AppContextHolder;
import app.chatrecord.ChatRecordDao;
import app.chatrecord.DatabaseManager;

import com.tormetra.baselib.entities.ChatCatalogueEntity;
import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.entities.ChatSessionListEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiChatFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ChatHostFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The AI assistant page (Explore "AI助手"): an empty question is refused, a stored session picked in the
 * drawer is shown in the dialogue, and a free user whose free chats are used up is sent to the pay page.
 */
@RunWith(RobolectricTestRunner.class)
public class AiChatManageActivityTest {

    @Test
    public void emptyQuestionRefusedStoredSessionShownAndUsedUpUserGoesToPay() {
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

    private static AiChatFragment chatPage(AiChatManageActivity page) {
        ChatHostFragment host = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatHostFragment) {
                host = (ChatHostFragment) f;
            }
        }
        assertNotNull(host);
        assertTrue(host.getCurrentFragment() instanceof AiChatFragment);
        return (AiChatFragment) host.getCurrentFragment();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
