/*
 * Stores and reads chat question/answer rows in the aichatrecord table of a database handed in by
 * the caller. Each insert method skips an entity whose timestamp is already stored or whose answer
 * is empty, and the insert methods differ only in how many columns they write. Readers turn rows
 * back into entities by chat id or context id, and listContexts builds one summary entity per
 * free-scene context. Every public method is synchronized on the DAO, so calls through one
 * instance run one at a time. Every method apart from the constructor catches its own exceptions.
 */
package app.chatrecord;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.tormetra.baselib.entities.ChatDialogueEntity;

import java.util.ArrayList;
import java.util.List;

public final class ChatRecordDao {

    /**
     * Used as given; no method here opens or closes it.
     */
    public final SQLiteDatabase database;

    public ChatRecordDao(SQLiteDatabase database) {
        this.database = database;
    }

    public synchronized void insertIfAbsent(ChatDialogueEntity entity) {
        try {
            // Logs the negation of both skip conditions, so check1=true,check2=true means the row
            // will be written; exists runs once for this log and again for the test below.
            Log.d("wdc","check1="+!exists(entity)+",check2="+!TextUtils.isEmpty(entity.getAnswer()));
            // A duplicate is judged by timestamp alone, so two different dialogues that share a
            // timestamp count as one; since exists returns false on an error, a failed check lets
            // the insert go ahead.
            if (exists(entity) || TextUtils.isEmpty(entity.getAnswer())) {
                return;
            }
            String sql = "insert into aichatrecord (chatcategory,chatid, chattag,chatscenekey,chaticon, prekey, question, answer, timestamp) values(?,?,?,?,?,?,?,?,?)";
            // Only nine columns are set; model, thinkContent, contextId, chatType, picDetail,
            // isThink and reportId keep their column defaults, and SQLite assigns id as the
            // INTEGER PRIMARY KEY.
            database.execSQL(sql, new Object[]{entity.getChatcategory(),entity.getChatId(), entity.getChatTag(),entity.getChatScenekey(),entity.getChatIcon(),entity.getPreKey(), entity.getQuestion(), entity.getAnswer(), entity.getTimestamp()});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies insertIfAbsent's skip rules to each entity in list order; the loop sits inside one
     * try, so an exception on one row stops the rows after it, while rows already written stay.
     */
    public synchronized void insertAll(List<ChatDialogueEntity> fanqieBookEntities) {
        try {
            for (int i = 0; i < fanqieBookEntities.size(); i++) {
                ChatDialogueEntity entity = fanqieBookEntities.get(i);
                // Earlier entries are already inserted when later ones are checked, so two entries
                // with the same timestamp leave only the first.
                if (exists(entity) || TextUtils.isEmpty(entity.getAnswer())) {
                    continue;
                }
                String sql = "insert into aichatrecord (chatcategory,chatid, chattag,chatscenekey,chaticon, prekey, question, answer, timestamp) values(?,?,?,?,?,?,?,?,?)";
                database.execSQL(sql, new Object[]{entity.getChatcategory(),entity.getChatId(), entity.getChatTag(),entity.getChatScenekey(),entity.getChatIcon(),entity.getPreKey(), entity.getQuestion(), entity.getAnswer(), entity.getTimestamp()});

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when at least one row has this timestamp, which is bound as its decimal string;
     * any exception leaves the result false.
     */
    public synchronized boolean exists(ChatDialogueEntity entity) {
        boolean result = false;
        try {
            Cursor cursor = database.rawQuery("select id from aichatrecord where timestamp=?",
                    new String[] { entity.getTimestamp() + "" });
            while (cursor.moveToNext()) {
                result = true;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The Range lint check is suppressed because getColumnIndex can return -1 for an absent
     * column.
     */
    @SuppressLint("Range")
    public synchronized ArrayList<ChatDialogueEntity> getByChatId(Long chatId) {
        ArrayList<ChatDialogueEntity> ret = new ArrayList<ChatDialogueEntity>();
        try {
            // Ordering by the integer primary key returns older inserts first.
            Cursor cursor = database.rawQuery("select * from aichatrecord where chatid=? order by id", new String[]{chatId+""});
            while (cursor.moveToNext()) {
                // This constructor variant takes no model, thinkContent, chatType or picDetail, so
                // those values are not loaded here.
                ChatDialogueEntity entity = new ChatDialogueEntity(cursor.getInt(cursor.getColumnIndex("id")),cursor.getInt(cursor.getColumnIndex("chatcategory")),
                        cursor.getLong(cursor.getColumnIndex("chatid")),cursor.getString(cursor.getColumnIndex("chattag")),cursor.getString(cursor.getColumnIndex("chatscenekey")),
                        cursor.getString(cursor.getColumnIndex("chaticon")),cursor.getString(cursor.getColumnIndex("prekey")),cursor.getString(cursor.getColumnIndex("question")),
                        cursor.getString(cursor.getColumnIndex("answer")), cursor.getLong(cursor.getColumnIndex("timestamp")),
                        cursor.getString(cursor.getColumnIndex("contextId")), cursor.getInt(cursor.getColumnIndex("isThink")),
                        cursor.getInt(cursor.getColumnIndex("reportId")));
                ret.add(entity);

            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @SuppressLint("Range")
    public synchronized ArrayList<ChatDialogueEntity> getByContextId(String contextId) {
        ArrayList<ChatDialogueEntity> ret = new ArrayList<ChatDialogueEntity>();
        try {
            Cursor cursor = database.rawQuery("select * from aichatrecord where contextId=? order by id ", new String[]{contextId});
            while (cursor.moveToNext()) {
                // Reads all seventeen table columns, including the four that getByChatId leaves
                // out.
                ChatDialogueEntity entity = new ChatDialogueEntity(cursor.getInt(cursor.getColumnIndex("id")),cursor.getInt(cursor.getColumnIndex("chatcategory")),
                        cursor.getLong(cursor.getColumnIndex("chatid")),cursor.getString(cursor.getColumnIndex("chattag")),cursor.getString(cursor.getColumnIndex("chatscenekey")),
                        cursor.getString(cursor.getColumnIndex("chaticon")),cursor.getString(cursor.getColumnIndex("prekey")),cursor.getString(cursor.getColumnIndex("question")),
                        cursor.getString(cursor.getColumnIndex("answer")),cursor.getLong(cursor.getColumnIndex("timestamp")),cursor.getInt(cursor.getColumnIndex("model")),
                        cursor.getString(cursor.getColumnIndex("thinkContent")),cursor.getString(cursor.getColumnIndex("contextId")), cursor.getInt(cursor.getColumnIndex("chatType")),
                        cursor.getString(cursor.getColumnIndex("picDetail")), cursor.getInt(cursor.getColumnIndex("isThink")),
                        cursor.getInt(cursor.getColumnIndex("reportId")));
                ret.add(entity);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    //free 场景下每个 contextId 取最早的一条记录，时间戳取该会话最新的时间
    @SuppressLint("Range")
    public synchronized ArrayList<ChatDialogueEntity> listContexts() {
        ArrayList<ChatDialogueEntity> ret = new ArrayList<ChatDialogueEntity>();
        try {

             // Groups free-scene rows by contextId and lists the groups newest first; rows with a
             // null contextId fall into one group together.
             Cursor c= database.rawQuery("select contextId, min(id) as id, max(timestamp) as timestamp from aichatrecord where chatscenekey='free' group by contextId order by timestamp DESC ", new String[0]);
            Cursor cursor= null;

            while (c.moveToNext()) {
                 long timestamp=c.getLong(c.getColumnIndex("timestamp"));
                   // Re-reads the whole row of the group's smallest id, so its question and answer
                   // come from the conversation's opening exchange.
                   cursor= database.rawQuery("select * from aichatrecord where id=?", new String[]{c.getString(c.getColumnIndex("id"))});
                while(cursor.moveToNext()){
                    // The group's latest timestamp replaces the row's own: with rows id 3 at time
                    // 100 and id 5 at time 200, the entity carries row 3's text with timestamp
                    // 200.
                    ChatDialogueEntity entity=new ChatDialogueEntity(cursor.getInt(cursor.getColumnIndex("id")),cursor.getInt(cursor.getColumnIndex("chatcategory")),
                            cursor.getLong(cursor.getColumnIndex("chatid")),cursor.getString(cursor.getColumnIndex("chattag")),cursor.getString(cursor.getColumnIndex("chatscenekey")),
                            cursor.getString(cursor.getColumnIndex("chaticon")),cursor.getString(cursor.getColumnIndex("prekey")),cursor.getString(cursor.getColumnIndex("question")),
                            cursor.getString(cursor.getColumnIndex("answer")), timestamp, cursor.getString(cursor.getColumnIndex("contextId")),
                            cursor.getInt(cursor.getColumnIndex("isThink")), cursor.getInt(cursor.getColumnIndex("reportId")));
                    ret.add(entity);
                }
                cursor.close();

            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * Any exception is dropped without output, so a failed delete leaves the rows in place
     * silently.
     */
    public synchronized void deleteByContextId(String contextId) {
        try {
            String sql = "delete from aichatrecord where contextId=?";
            database.execSQL(sql, new Object[]{contextId});
        } catch (Exception e) {
        }
    }

    /**
     * Keyed on chatid, with errors dropped the same way.
     */
    public synchronized void deleteByChatId(long chatId) {
        try {
            String sql = "delete from aichatrecord where chatid=?";
            database.execSQL(sql, new Object[]{chatId});
        } catch (Exception e) {
        }
    }


    /**
     * Uses the same skip rules as insertIfAbsent but also writes model, thinkContent, contextId
     * and isThink; chatType, picDetail and reportId stay unset.
     */
    public synchronized void insertWithThink(ChatDialogueEntity entity) {
        try {
            Log.d("wdc","check1="+!exists(entity)+",check2="+!TextUtils.isEmpty(entity.getAnswer()));
            if (exists(entity) || TextUtils.isEmpty(entity.getAnswer())) {
                return;
            }
            String sql = "insert into aichatrecord (chatcategory,chatid, chattag,chatscenekey,chaticon, prekey, question, answer, timestamp,model,thinkContent,contextId,isThink) values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
            database.execSQL(sql, new Object[]{entity.getChatcategory(),entity.getChatId(), entity.getChatTag(),entity.getChatScenekey(),entity.getChatIcon(),entity.getPreKey(), entity.getQuestion(), entity.getAnswer(), entity.getTimestamp(),entity.model,entity.thinkContent,entity.contextId,entity.isThink});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds chatType and picDetail to insertWithThink's columns; reportId is the only column
     * besides id that no insert here sets.
     */
    public synchronized void insertWithDetail(ChatDialogueEntity entity) {
        try {
            Log.d("wdc","check1="+!exists(entity)+",check2="+!TextUtils.isEmpty(entity.getAnswer()));
            if (exists(entity) || TextUtils.isEmpty(entity.getAnswer())) {
                return;
            }
            String sql = "insert into aichatrecord (chatcategory,chatid, chattag,chatscenekey,chaticon, prekey, question, answer, timestamp,model,thinkContent,contextId,chatType,picDetail,isThink) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            database.execSQL(sql, new Object[]{entity.getChatcategory(),entity.getChatId(), entity.getChatTag(),entity.getChatScenekey(),entity.getChatIcon(),entity.getPreKey(), entity.getQuestion(), entity.getAnswer(), entity.getTimestamp(),entity.model,entity.thinkContent,entity.contextId,entity.chatType,entity.picDetail,entity.isThink});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
