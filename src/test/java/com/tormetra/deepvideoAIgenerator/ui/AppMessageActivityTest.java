package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.deepvideoAIgenerator.R;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StandInRule;
import server.State;
import user.Finger;

/** App messages: the page lists the server's messages to the user, newest first, and marks them read. */
@RunWith(RobolectricTestRunner.class)
public class AppMessageActivityTest {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    /**
     * Each message is an insertion-ordered map with its date, its text and read set to false.
     * Sending an id twice replaces the earlier message.
     */
    private static void send(State.User user, String id, String date, String tip) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("dateStr", date);
        message.put("tip", tip);
        message.put("read", false);
        user.messages.put(id, message);
    }

    /** The stored user outlives the test in a static: the next test starts from the one its app loads. */
    @After
    public void forgetUser() {
        UserManage.userBean = null;
    }

    @Test
    public void listsTheUsersMessagesAndMarksThemRead() {
        PersonalCenterActivity center = PersonalCenterRows.open();
        // The code is written before the app user is read, giving this test a user of its own.
        ConfigPreferences.getPreferences().edit().putString("user_code", "MSG0000001").commit();
        State.User user = STAND_IN.appUser();
        send(user, "m1", "2025-01-02 09:00:00", "新功能上线：照片唱歌");
        send(user, "m2", "2025-01-03 10:30:00", "您的作品已生成");

        Intent next = PersonalCenterRows.click(center, "站内消息", AppMessageActivity.class);
        AppMessageActivity page = Robolectric.buildActivity(AppMessageActivity.class, next).setup().get();
        // The adapter is made only once the list arrives, so while it is null no answer has come
        // yet.
        StandInRule.await("the messages", () -> page.messageAdapter != null);
        assertEquals(View.VISIBLE, page.binding.messageRecycler.getVisibility());
        assertEquals(View.GONE, page.binding.emptyGroup.getVisibility());
        assertEquals(2, page.messageAdapter.getItemCount());
        // m2 carries the later date, so it is row 0 even though it was sent second.
        View first = Finger.row(page.messageList, 0);
        assertEquals("您的作品已生成", ((TextView) first.findViewById(R.id.tv_tip)).getText().toString());
        assertEquals("2025-01-03 10:30:00", ((TextView) first.findViewById(R.id.tv_date)).getText().toString());
        StandInRule.await("the messages marked read", () -> Boolean.TRUE.equals(user.messages.get("m2").get("read")));
        assertEquals(Boolean.TRUE, user.messages.get("m1").get("read"));
    }

    @Test
    public void closingThePageBeforeTheListComesLeavesTheMessagesUnread() {
        PersonalCenterActivity center = PersonalCenterRows.open();
        ConfigPreferences.getPreferences().edit().putString("user_code", "MSG0000002").commit();
        State.User user = STAND_IN.appUser();
        send(user, "m1", "2025-01-02 09:00:00", "新功能上线：照片唱歌");

        Intent next = PersonalCenterRows.click(center, "站内消息", AppMessageActivity.class);
        ActivityController<AppMessageActivity> page;
        synchronized (user.messages) { // the stand-in answers the list only after the page is closed
            page = Robolectric.buildActivity(AppMessageActivity.class, next).setup();
            page.get().getOnBackPressedDispatcher().onBackPressed();
            page.pause().stop().destroy();
        }
        // Waits until the held-back answer has reached the destroyed page.
        STAND_IN.awaitQuiet("the list's answer");
        // The answer came too late to build the adapter, so it stays null and m1 is still unread.
        assertNull(page.get().messageAdapter);
        assertEquals(Boolean.FALSE, user.messages.get("m1").get("read"));
    }
}
