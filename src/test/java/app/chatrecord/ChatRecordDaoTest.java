/*
 * Checks ChatRecordDao's insertIfAbsent on the database opened through ChatRecordDbHelper. Of
 * three messages for chat 7, only one row comes back from getByChatId. A later message with the
 * same timestamp is dropped, and a message with an empty answer is not stored.
 */
package app.chatrecord;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.tormetra.baselib.entities.ChatDialogueEntity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat history (HistoryActivity) stores answered messages in aichatrecord, once per timestamp. */
@RunWith(RobolectricTestRunner.class)
public class ChatRecordDaoTest {

    /**
     * Every message belongs to chat id 7, the third argument, which getByChatId(7L) reads back;
     * only question, answer and timestamp vary.
     */
    private static ChatDialogueEntity message(String question, String answer, long timestamp) {
        return new ChatDialogueEntity(0, 1, 7L, "write", "poem", "", "", question, answer, timestamp, "ctx-1", 0, 0);
    }

    @Test
    public void answeredMessagesAreStoredOncePerTimestamp() {
        SQLiteDatabase db = ChatRecordDbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ChatRecordDao dao = new ChatRecordDao(db);
        dao.insertIfAbsent(message("写一首春天的诗", "春眠不觉晓", 1000L));
        // Same timestamp 1000 as the first insert, so this row is skipped and the first answer
        // stays.
        dao.insertIfAbsent(message("再写一首", "处处闻啼鸟", 1000L));
        // A new timestamp, but the empty answer keeps it out: three inserts end in one row.
        dao.insertIfAbsent(message("没有回答", "", 2000L));

        List<ChatDialogueEntity> rows = dao.getByChatId(7L);
        assertEquals(1, rows.size());
        assertEquals("写一首春天的诗", rows.get(0).getQuestion());
        assertEquals("春眠不觉晓", rows.get(0).getAnswer());
    }
}
