/*
 * Maps TaskEntity objects to and from the SQLite table TASK_ENTITY through greenDAO's AbstractDao,
 * keyed by a Long row id. Properties fixes each field's ordinal and column name. createTable lays
 * the columns out in that same ordinal order, bindValues writes fields to statement parameters at
 * ordinal + 1, and readEntity reads them back at cursor offset + ordinal, so all of them must
 * change together. Nullable reference fields become SQL NULL by being left unbound after
 * clearBindings, while primitives and booleans (as 1/0) are always bound. After an insert, the row
 * id SQLite assigns is copied back into the entity's id, which getKey and hasKey then report.
 */
package com.tormetra.baselib.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tormetra.baselib.entities.TaskEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TASK_ENTITY".
*/
public class TaskEntityDao extends AbstractDao<TaskEntity, Long> {

    /**
     * The CREATE and DROP statements below use this same table name, so keep them in step if the
     * table is ever renamed.
     */
    public static final String TABLENAME = "TASK_ENTITY";

    /**
     * Properties of entity TaskEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal. It equals the column's position in createTable, the
         * parameter index minus one in bindValues, and the cursor offset in readEntity. Only Id is
         * flagged as primary key, and it maps to the column named _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive types such as long here get NOT NULL columns in createTable, while String and
         * Long get nullable ones.
         */
        public final static Property VideoID = new Property(1, long.class, "videoID", false, "VIDEO_ID");
        public final static Property TaskID = new Property(2, String.class, "taskID", false, "TASK_ID");
        public final static Property ScriptTheme = new Property(3, String.class, "scriptTheme", false, "SCRIPT_THEME");
        public final static Property ScriptMainKeywords = new Property(4, String.class, "scriptMainKeywords", false, "SCRIPT_MAIN_KEYWORDS");
        public final static Property Schedule = new Property(5, String.class, "schedule", false, "SCHEDULE");
        public final static Property Speed = new Property(6, String.class, "speed", false, "SPEED");
        public final static Property VideoUrl = new Property(7, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property VideoDuration = new Property(8, int.class, "videoDuration", false, "VIDEO_DURATION");
        /**
         * Declared with boolean.class but stored in an INTEGER column as 1 or 0.
         */
        public final static Property IsLoad = new Property(9, boolean.class, "isLoad", false, "IS_LOAD");
        public final static Property ScheduleImgUrl = new Property(10, String.class, "scheduleImgUrl", false, "SCHEDULE_IMG_URL");
        public final static Property IntervalTime = new Property(11, String.class, "intervalTime", false, "INTERVAL_TIME");
        public final static Property UpdateTime = new Property(12, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property StoryboardMaxSize = new Property(13, int.class, "storyboardMaxSize", false, "STORYBOARD_MAX_SIZE");
        public final static Property StoryboardImgListResps = new Property(14, String.class, "storyboardImgListResps", false, "STORYBOARD_IMG_LIST_RESPS");
        public final static Property IsOver = new Property(15, String.class, "isOver", false, "IS_OVER");
        public final static Property RetryNum = new Property(16, int.class, "retryNum", false, "RETRY_NUM");
        public final static Property VideoTypeId = new Property(17, int.class, "videoTypeId", false, "VIDEO_TYPE_ID");
        public final static Property SlowDecimalPoint = new Property(18, boolean.class, "slowDecimalPoint", false, "SLOW_DECIMAL_POINT");
        public final static Property IsChangeStoryboardPic = new Property(19, boolean.class, "isChangeStoryboardPic", false, "IS_CHANGE_STORYBOARD_PIC");
        public final static Property ChangeSorts = new Property(20, String.class, "changeSorts", false, "CHANGE_SORTS");
        public final static Property VideoPath = new Property(21, String.class, "videoPath", false, "VIDEO_PATH");
        public final static Property Status = new Property(22, int.class, "status", false, "STATUS");
        public final static Property MixStatus = new Property(23, int.class, "mixStatus", false, "MIX_STATUS");
        public final static Property QueueWaitTime = new Property(24, int.class, "queueWaitTime", false, "QUEUE_WAIT_TIME");
        public final static Property ScheduleStatus = new Property(25, int.class, "scheduleStatus", false, "SCHEDULE_STATUS");
        public final static Property IsAiScript = new Property(26, boolean.class, "isAiScript", false, "IS_AI_SCRIPT");
        public final static Property TargetSchedule = new Property(27, String.class, "targetSchedule", false, "TARGET_SCHEDULE");
        public final static Property IsMixVideoStyle = new Property(28, boolean.class, "isMixVideoStyle", false, "IS_MIX_VIDEO_STYLE");
        public final static Property TaskStatus = new Property(29, int.class, "taskStatus", false, "TASK_STATUS");
        public final static Property MixTaskStatus = new Property(30, int.class, "mixTaskStatus", false, "MIX_TASK_STATUS");
        public final static Property FailReason = new Property(31, String.class, "failReason", false, "FAIL_REASON");
        /**
         * The last ordinal is 32, so the table has 33 columns and bindValues goes up to parameter
         * 33. A new property would take ordinal 33 and must be added to createTable, both
         * bindValues overloads and readEntity as well.
         */
        public final static Property CanRetry = new Property(32, int.class, "canRetry", false, "CAN_RETRY");
    }


    /**
     * Passes config and session straight to AbstractDao; the class declares no instance fields of
     * its own, so all per-DAO state lives in the base class.
     */
    public TaskEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, which does
        // nothing when the table is already there. With false, running it on an existing table
        // fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals given in the trailing comments. _id is
        // INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with _id left NULL gets a fresh row id,
        // and SQLite does not hand out ids of deleted rows again.
        db.execSQL("CREATE TABLE " + constraint + "\"TASK_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"VIDEO_ID\" INTEGER NOT NULL ," + // 1: videoID
                "\"TASK_ID\" TEXT ," + // 2: taskID
                "\"SCRIPT_THEME\" TEXT ," + // 3: scriptTheme
                "\"SCRIPT_MAIN_KEYWORDS\" TEXT ," + // 4: scriptMainKeywords
                "\"SCHEDULE\" TEXT ," + // 5: schedule
                "\"SPEED\" TEXT ," + // 6: speed
                "\"VIDEO_URL\" TEXT ," + // 7: videoUrl
                "\"VIDEO_DURATION\" INTEGER NOT NULL ," + // 8: videoDuration
                "\"IS_LOAD\" INTEGER NOT NULL ," + // 9: isLoad
                "\"SCHEDULE_IMG_URL\" TEXT ," + // 10: scheduleImgUrl
                "\"INTERVAL_TIME\" TEXT ," + // 11: intervalTime
                "\"UPDATE_TIME\" TEXT ," + // 12: updateTime
                "\"STORYBOARD_MAX_SIZE\" INTEGER NOT NULL ," + // 13: storyboardMaxSize
                "\"STORYBOARD_IMG_LIST_RESPS\" TEXT ," + // 14: storyboardImgListResps
                "\"IS_OVER\" TEXT ," + // 15: isOver
                "\"RETRY_NUM\" INTEGER NOT NULL ," + // 16: retryNum
                "\"VIDEO_TYPE_ID\" INTEGER NOT NULL ," + // 17: videoTypeId
                "\"SLOW_DECIMAL_POINT\" INTEGER NOT NULL ," + // 18: slowDecimalPoint
                "\"IS_CHANGE_STORYBOARD_PIC\" INTEGER NOT NULL ," + // 19: isChangeStoryboardPic
                "\"CHANGE_SORTS\" TEXT ," + // 20: changeSorts
                "\"VIDEO_PATH\" TEXT ," + // 21: videoPath
                "\"STATUS\" INTEGER NOT NULL ," + // 22: status
                "\"MIX_STATUS\" INTEGER NOT NULL ," + // 23: mixStatus
                "\"QUEUE_WAIT_TIME\" INTEGER NOT NULL ," + // 24: queueWaitTime
                "\"SCHEDULE_STATUS\" INTEGER NOT NULL ," + // 25: scheduleStatus
                "\"IS_AI_SCRIPT\" INTEGER NOT NULL ," + // 26: isAiScript
                "\"TARGET_SCHEDULE\" TEXT ," + // 27: targetSchedule
                "\"IS_MIX_VIDEO_STYLE\" INTEGER NOT NULL ," + // 28: isMixVideoStyle
                "\"TASK_STATUS\" INTEGER NOT NULL ," + // 29: taskStatus
                "\"MIX_TASK_STATUS\" INTEGER NOT NULL ," + // 30: mixTaskStatus
                "\"FAIL_REASON\" TEXT ," + // 31: failReason
                "\"CAN_RETRY\" INTEGER NOT NULL);"); // 32: canRetry
    }

    /** Drops the underlying database table, if it exists. */
    public static void dropTable(Database db) {
        // IF EXISTS lets this run on a database that never had the table without raising an error.
        db.execSQL("DROP TABLE IF EXISTS \"TASK_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskEntity entity) {
        // Clearing resets every parameter to NULL. If this statement was already bound for another
        // entity, a null field skipped below would otherwise keep that entity's value.
        stmt.clearBindings();
 
        // A null id is left unbound, so parameter 1 is NULL and SQLite assigns the row id on
        // insert. A non-null id is written as given.
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Statement parameters start at 1, so the index is ordinal plus one: videoID has ordinal 1
        // and binds at 2.
        stmt.bindLong(2, entity.videoID);
 
        // Each nullable String follows this pattern: it is bound only when non-null, and otherwise
        // stays NULL from clearBindings.
        String taskID = entity.taskID;
        if (taskID != null) {
            stmt.bindString(3, taskID);
        }
 
        String scriptTheme = entity.scriptTheme;
        if (scriptTheme != null) {
            stmt.bindString(4, scriptTheme);
        }
 
        String scriptMainKeywords = entity.scriptMainKeywords;
        if (scriptMainKeywords != null) {
            stmt.bindString(5, scriptMainKeywords);
        }
 
        String schedule = entity.schedule;
        if (schedule != null) {
            stmt.bindString(6, schedule);
        }
 
        String speed = entity.speed;
        if (speed != null) {
            stmt.bindString(7, speed);
        }
 
        String videoUrl = entity.videoUrl;
        if (videoUrl != null) {
            stmt.bindString(8, videoUrl);
        }
        stmt.bindLong(9, entity.videoDuration);
        // true is stored as 1 and false as 0, which the getShort(...) != 0 read in readEntity
        // turns back into the same boolean.
        stmt.bindLong(10, entity.isLoad ? 1L: 0L);
 
        String scheduleImgUrl = entity.scheduleImgUrl;
        if (scheduleImgUrl != null) {
            stmt.bindString(11, scheduleImgUrl);
        }
 
        String intervalTime = entity.intervalTime;
        if (intervalTime != null) {
            stmt.bindString(12, intervalTime);
        }
 
        String updateTime = entity.updateTime;
        if (updateTime != null) {
            stmt.bindString(13, updateTime);
        }
        stmt.bindLong(14, entity.storyboardMaxSize);
 
        String storyboardImgListResps = entity.storyboardImgListResps;
        if (storyboardImgListResps != null) {
            stmt.bindString(15, storyboardImgListResps);
        }
 
        String isOver = entity.isOver;
        if (isOver != null) {
            stmt.bindString(16, isOver);
        }
        stmt.bindLong(17, entity.retryNum);
        stmt.bindLong(18, entity.videoTypeId);
        stmt.bindLong(19, entity.slowDecimalPoint ? 1L: 0L);
        stmt.bindLong(20, entity.isChangeStoryboardPic ? 1L: 0L);
 
        String changeSorts = entity.changeSorts;
        if (changeSorts != null) {
            stmt.bindString(21, changeSorts);
        }
 
        String videoPath = entity.videoPath;
        if (videoPath != null) {
            stmt.bindString(22, videoPath);
        }
        // Worked mapping: status has ordinal 22, binds at parameter 23, and is read back from
        // cursor column offset + 22.
        stmt.bindLong(23, entity.status);
        stmt.bindLong(24, entity.mixStatus);
        stmt.bindLong(25, entity.queueWaitTime);
        stmt.bindLong(26, entity.scheduleStatus);
        stmt.bindLong(27, entity.isAiScript ? 1L: 0L);
 
        String targetSchedule = entity.targetSchedule;
        if (targetSchedule != null) {
            stmt.bindString(28, targetSchedule);
        }
        stmt.bindLong(29, entity.isMixVideoStyle ? 1L: 0L);
        stmt.bindLong(30, entity.taskStatus);
        stmt.bindLong(31, entity.mixTaskStatus);
 
        String failReason = entity.failReason;
        if (failReason != null) {
            stmt.bindString(32, failReason);
        }
        // canRetry, ordinal 32, is the last parameter at 33.
        stmt.bindLong(33, entity.canRetry);
    }

    /**
     * Does the same binding as the DatabaseStatement overload but on Android's SQLiteStatement.
     * AbstractDao declares both, so any change to one must be copied to the other with identical
     * indexes and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskEntity entity) {
        // Cleared here too, so a null String does not inherit a value bound earlier on this
        // statement.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.videoID);
 
        String taskID = entity.taskID;
        if (taskID != null) {
            stmt.bindString(3, taskID);
        }
 
        String scriptTheme = entity.scriptTheme;
        if (scriptTheme != null) {
            stmt.bindString(4, scriptTheme);
        }
 
        String scriptMainKeywords = entity.scriptMainKeywords;
        if (scriptMainKeywords != null) {
            stmt.bindString(5, scriptMainKeywords);
        }
 
        String schedule = entity.schedule;
        if (schedule != null) {
            stmt.bindString(6, schedule);
        }
 
        String speed = entity.speed;
        if (speed != null) {
            stmt.bindString(7, speed);
        }
 
        String videoUrl = entity.videoUrl;
        if (videoUrl != null) {
            stmt.bindString(8, videoUrl);
        }
        stmt.bindLong(9, entity.videoDuration);
        stmt.bindLong(10, entity.isLoad ? 1L: 0L);
 
        String scheduleImgUrl = entity.scheduleImgUrl;
        if (scheduleImgUrl != null) {
            stmt.bindString(11, scheduleImgUrl);
        }
 
        String intervalTime = entity.intervalTime;
        if (intervalTime != null) {
            stmt.bindString(12, intervalTime);
        }
 
        String updateTime = entity.updateTime;
        if (updateTime != null) {
            stmt.bindString(13, updateTime);
        }
        stmt.bindLong(14, entity.storyboardMaxSize);
 
        String storyboardImgListResps = entity.storyboardImgListResps;
        if (storyboardImgListResps != null) {
            stmt.bindString(15, storyboardImgListResps);
        }
 
        String isOver = entity.isOver;
        if (isOver != null) {
            stmt.bindString(16, isOver);
        }
        stmt.bindLong(17, entity.retryNum);
        stmt.bindLong(18, entity.videoTypeId);
        stmt.bindLong(19, entity.slowDecimalPoint ? 1L: 0L);
        stmt.bindLong(20, entity.isChangeStoryboardPic ? 1L: 0L);
 
        String changeSorts = entity.changeSorts;
        if (changeSorts != null) {
            stmt.bindString(21, changeSorts);
        }
 
        String videoPath = entity.videoPath;
        if (videoPath != null) {
            stmt.bindString(22, videoPath);
        }
        stmt.bindLong(23, entity.status);
        stmt.bindLong(24, entity.mixStatus);
        stmt.bindLong(25, entity.queueWaitTime);
        stmt.bindLong(26, entity.scheduleStatus);
        stmt.bindLong(27, entity.isAiScript ? 1L: 0L);
 
        String targetSchedule = entity.targetSchedule;
        if (targetSchedule != null) {
            stmt.bindString(28, targetSchedule);
        }
        stmt.bindLong(29, entity.isMixVideoStyle ? 1L: 0L);
        stmt.bindLong(30, entity.taskStatus);
        stmt.bindLong(31, entity.mixTaskStatus);
 
        String failReason = entity.failReason;
        if (failReason != null) {
            stmt.bindString(32, failReason);
        }
        stmt.bindLong(33, entity.canRetry);
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0. It checks isNull first, so a NULL key comes
        // back as null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public final TaskEntity readEntity(Cursor cursor, int offset) {
        TaskEntity entity = new TaskEntity();
        // Fills the new instance through the three-argument overload, so the column-to-field
        // mapping is written only once.
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public final void readEntity(Cursor cursor, TaskEntity entity, int offset) {
        // offset is the index of _id within the cursor row, and every other column is read
        // relative to it, so rows whose entity columns do not start at index 0 still map
        // correctly. Every field is overwritten, including id, so an existing instance can be
        // refreshed in place.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        // Primitive fields come from NOT NULL columns and are read without an isNull check.
        entity.videoID = cursor.getLong(offset + 1);
        entity.taskID = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.scriptTheme = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.scriptMainKeywords = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.schedule = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.speed = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.videoUrl = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.videoDuration = cursor.getInt(offset + 8);
        // Any non-zero stored value reads as true, so only 0 gives false.
        entity.isLoad = cursor.getShort(offset + 9) != 0;
        entity.scheduleImgUrl = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.intervalTime = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.updateTime = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.storyboardMaxSize = cursor.getInt(offset + 13);
        entity.storyboardImgListResps = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.isOver = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.retryNum = cursor.getInt(offset + 16);
        entity.videoTypeId = cursor.getInt(offset + 17);
        entity.slowDecimalPoint = cursor.getShort(offset + 18) != 0;
        entity.isChangeStoryboardPic = cursor.getShort(offset + 19) != 0;
        entity.changeSorts = cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20);
        entity.videoPath = cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21);
        entity.status = cursor.getInt(offset + 22);
        entity.mixStatus = cursor.getInt(offset + 23);
        entity.queueWaitTime = cursor.getInt(offset + 24);
        entity.scheduleStatus = cursor.getInt(offset + 25);
        entity.isAiScript = cursor.getShort(offset + 26) != 0;
        entity.targetSchedule = cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27);
        entity.isMixVideoStyle = cursor.getShort(offset + 28) != 0;
        entity.taskStatus = cursor.getInt(offset + 29);
        entity.mixTaskStatus = cursor.getInt(offset + 30);
        entity.failReason = cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31);
        // Ordinal 32 is the last column, so the entity occupies cursor columns offset through
        // offset + 32.
        entity.canRetry = cursor.getInt(offset + 32);
     }

    @Override
    protected final Long updateKeyAfterInsert(TaskEntity entity, long rowId) {
        // Stores the row id SQLite assigned, so the entity counts as keyed from now on. For
        // example, the first insert into a table that has never held rows gets rowId 1, and id
        // becomes 1.
        entity.id = rowId;
        return rowId;
    }
    
    @Override
    public final Long getKey(TaskEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(TaskEntity entity) {
        // Unlike getKey, this reads entity.id directly, so the argument must be non-null. An
        // entity counts as keyed once id is set, either by the caller or by updateKeyAfterInsert.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao's update operations run for this entity type.
        return true;
    }
    
}
