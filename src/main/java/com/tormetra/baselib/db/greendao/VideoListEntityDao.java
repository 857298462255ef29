/*
 * Maps VideoListEntity objects to the 26 columns of VIDEO_LIST_ENTITY for greenDAO. Properties
 * fixes each field's position: ordinal N is bound at statement parameter N+1 and read at cursor
 * offset+N. For example, checked at ordinal 25 binds at 26 and reads at offset+25. String fields
 * go through null checks, numeric fields are written on every bind, and the four boolean flags are
 * stored as 1 or 0. The id key is left unbound until an insert returns a row id, which
 * updateKeyAfterInsert stores back on the entity.
 */
package com.tormetra.baselib.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tormetra.baselib.entities.VideoListEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "VIDEO_LIST_ENTITY".
*/
public class VideoListEntityDao extends AbstractDao<VideoListEntity, Long> {

    public static final String TABLENAME = "VIDEO_LIST_ENTITY";

    /**
     * Properties of entity VideoListEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * bgmEntityId, voiceEntityId and talkEntityId are primitive longs, so they are bound on
         * every write and never stored as NULL by this DAO.
         */
        public final static Property BgmEntityId = new Property(1, long.class, "bgmEntityId", false, "BGM_ENTITY_ID");
        public final static Property VoiceEntityId = new Property(2, long.class, "voiceEntityId", false, "VOICE_ENTITY_ID");
        public final static Property TaskId = new Property(3, String.class, "taskId", false, "TASK_ID");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property DramaContent = new Property(5, String.class, "dramaContent", false, "DRAMA_CONTENT");
        public final static Property VoiceId = new Property(6, int.class, "voiceId", false, "VOICE_ID");
        public final static Property BgmId = new Property(7, int.class, "bgmId", false, "BGM_ID");
        public final static Property BgmConnectPath = new Property(8, String.class, "bgmConnectPath", false, "BGM_CONNECT_PATH");
        public final static Property StoryboardVideoPath = new Property(9, String.class, "storyboardVideoPath", false, "STORYBOARD_VIDEO_PATH");
        public final static Property InVideoPath = new Property(10, String.class, "inVideoPath", false, "IN_VIDEO_PATH");
        public final static Property OutVideoPath = new Property(11, String.class, "outVideoPath", false, "OUT_VIDEO_PATH");
        /**
         * duration is a String property here, stored and read back as text rather than as a
         * number.
         */
        public final static Property Duration = new Property(12, String.class, "duration", false, "DURATION");
        public final static Property AddTime = new Property(13, String.class, "addTime", false, "ADD_TIME");
        public final static Property Tag = new Property(14, String.class, "tag", false, "TAG");
        /**
         * boardFail, isAiBorn, isFromAdjust and checked are primitive booleans kept in integer
         * columns as 1 or 0.
         */
        public final static Property BoardFail = new Property(15, boolean.class, "boardFail", false, "BOARD_FAIL");
        public final static Property BoardTime = new Property(16, long.class, "boardTime", false, "BOARD_TIME");
        public final static Property TalkEntityId = new Property(17, long.class, "talkEntityId", false, "TALK_ENTITY_ID");
        public final static Property IsAiBorn = new Property(18, boolean.class, "isAiBorn", false, "IS_AI_BORN");
        public final static Property SceneKey = new Property(19, String.class, "sceneKey", false, "SCENE_KEY");
        public final static Property ModelVal = new Property(20, int.class, "modelVal", false, "MODEL_VAL");
        public final static Property VideoSize = new Property(21, long.class, "videoSize", false, "VIDEO_SIZE");
        public final static Property FailReason = new Property(22, String.class, "failReason", false, "FAIL_REASON");
        public final static Property IsFromAdjust = new Property(23, boolean.class, "isFromAdjust", false, "IS_FROM_ADJUST");
        public final static Property HideAdjustTime = new Property(24, String.class, "hideAdjustTime", false, "HIDE_ADJUST_TIME");
        public final static Property Checked = new Property(25, boolean.class, "checked", false, "CHECKED");
    }


    public VideoListEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoListEntity entity) {
        // The statement may carry bindings from a previous entity, so clearing first makes every
        // skipped null String bind as SQL NULL.
        stmt.clearBindings();
 
        // A null id stays unbound so the insert assigns a new key; a set id is bound at parameter
        // 1 and addresses that row.
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.bgmEntityId);
        stmt.bindLong(3, entity.voiceEntityId);
 
        String taskId = entity.taskId;
        if (taskId != null) {
            stmt.bindString(4, taskId);
        }
 
        String title = entity.title;
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String dramaContent = entity.dramaContent;
        if (dramaContent != null) {
            stmt.bindString(6, dramaContent);
        }
        // voiceId and bgmId are ints, widened to long here and narrowed back with getInt in
        // readEntity.
        stmt.bindLong(7, entity.voiceId);
        stmt.bindLong(8, entity.bgmId);
 
        String bgmConnectPath = entity.bgmConnectPath;
        if (bgmConnectPath != null) {
            stmt.bindString(9, bgmConnectPath);
        }
 
        String storyboardVideoPath = entity.storyboardVideoPath;
        if (storyboardVideoPath != null) {
            stmt.bindString(10, storyboardVideoPath);
        }
 
        String inVideoPath = entity.inVideoPath;
        if (inVideoPath != null) {
            stmt.bindString(11, inVideoPath);
        }
 
        String outVideoPath = entity.outVideoPath;
        if (outVideoPath != null) {
            stmt.bindString(12, outVideoPath);
        }
 
        String duration = entity.duration;
        if (duration != null) {
            stmt.bindString(13, duration);
        }
 
        String addTime = entity.addTime;
        if (addTime != null) {
            stmt.bindString(14, addTime);
        }
 
        String tag = entity.tag;
        if (tag != null) {
            stmt.bindString(15, tag);
        }
        // Booleans become 1L or 0L because SQLite stores them as integers.
        stmt.bindLong(16, entity.boardFail ? 1L: 0L);
        stmt.bindLong(17, entity.boardTime);
        stmt.bindLong(18, entity.talkEntityId);
        stmt.bindLong(19, entity.isAiBorn ? 1L: 0L);
 
        String sceneKey = entity.sceneKey;
        if (sceneKey != null) {
            stmt.bindString(20, sceneKey);
        }
        stmt.bindLong(21, entity.modelVal);
        stmt.bindLong(22, entity.videoSize);
 
        String failReason = entity.failReason;
        if (failReason != null) {
            stmt.bindString(23, failReason);
        }
        stmt.bindLong(24, entity.isFromAdjust ? 1L: 0L);
 
        String hideAdjustTime = entity.hideAdjustTime;
        if (hideAdjustTime != null) {
            stmt.bindString(25, hideAdjustTime);
        }
        stmt.bindLong(26, entity.checked ? 1L: 0L);
    }

    /**
     * Same 26 bindings as the DatabaseStatement overload on a raw Android SQLiteStatement. Adding
     * or moving a column means editing both overloads, readEntity and Properties together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoListEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.bgmEntityId);
        stmt.bindLong(3, entity.voiceEntityId);
 
        String taskId = entity.taskId;
        if (taskId != null) {
            stmt.bindString(4, taskId);
        }
 
        String title = entity.title;
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String dramaContent = entity.dramaContent;
        if (dramaContent != null) {
            stmt.bindString(6, dramaContent);
        }
        stmt.bindLong(7, entity.voiceId);
        stmt.bindLong(8, entity.bgmId);
 
        String bgmConnectPath = entity.bgmConnectPath;
        if (bgmConnectPath != null) {
            stmt.bindString(9, bgmConnectPath);
        }
 
        String storyboardVideoPath = entity.storyboardVideoPath;
        if (storyboardVideoPath != null) {
            stmt.bindString(10, storyboardVideoPath);
        }
 
        String inVideoPath = entity.inVideoPath;
        if (inVideoPath != null) {
            stmt.bindString(11, inVideoPath);
        }
 
        String outVideoPath = entity.outVideoPath;
        if (outVideoPath != null) {
            stmt.bindString(12, outVideoPath);
        }
 
        String duration = entity.duration;
        if (duration != null) {
            stmt.bindString(13, duration);
        }
 
        String addTime = entity.addTime;
        if (addTime != null) {
            stmt.bindString(14, addTime);
        }
 
        String tag = entity.tag;
        if (tag != null) {
            stmt.bindString(15, tag);
        }
        stmt.bindLong(16, entity.boardFail ? 1L: 0L);
        stmt.bindLong(17, entity.boardTime);
        stmt.bindLong(18, entity.talkEntityId);
        stmt.bindLong(19, entity.isAiBorn ? 1L: 0L);
 
        String sceneKey = entity.sceneKey;
        if (sceneKey != null) {
            stmt.bindString(20, sceneKey);
        }
        stmt.bindLong(21, entity.modelVal);
        stmt.bindLong(22, entity.videoSize);
 
        String failReason = entity.failReason;
        if (failReason != null) {
            stmt.bindString(23, failReason);
        }
        stmt.bindLong(24, entity.isFromAdjust ? 1L: 0L);
 
        String hideAdjustTime = entity.hideAdjustTime;
        if (hideAdjustTime != null) {
            stmt.bindString(25, hideAdjustTime);
        }
        stmt.bindLong(26, entity.checked ? 1L: 0L);
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // Only the key column at offset is read; a NULL key yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public final VideoListEntity readEntity(Cursor cursor, int offset) {
        VideoListEntity entity = new VideoListEntity();
        // Delegates so that the 26-column mapping exists in one place, shared with entity
        // refreshes.
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public final void readEntity(Cursor cursor, VideoListEntity entity, int offset) {
        // offset shifts every column: with offset 3, id is read from column 3 and checked from
        // column 28. String columns go through isNull first; numeric and boolean columns are read
        // directly.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.bgmEntityId = cursor.getLong(offset + 1);
        entity.voiceEntityId = cursor.getLong(offset + 2);
        entity.taskId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.title = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.dramaContent = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.voiceId = cursor.getInt(offset + 6);
        entity.bgmId = cursor.getInt(offset + 7);
        entity.bgmConnectPath = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.storyboardVideoPath = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.inVideoPath = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.outVideoPath = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        // Read with getString, matching the text that bindValues wrote for duration.
        entity.duration = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.addTime = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.tag = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
        entity.boardFail = cursor.getShort(offset + 15) != 0;
        entity.boardTime = cursor.getLong(offset + 16);
        entity.talkEntityId = cursor.getLong(offset + 17);
        entity.isAiBorn = cursor.getShort(offset + 18) != 0;
        entity.sceneKey = cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19);
        entity.modelVal = cursor.getInt(offset + 20);
        entity.videoSize = cursor.getLong(offset + 21);
        entity.failReason = cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22);
        entity.isFromAdjust = cursor.getShort(offset + 23) != 0;
        entity.hideAdjustTime = cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24);
        entity.checked = cursor.getShort(offset + 25) != 0;
     }

    @Override
    protected final Long updateKeyAfterInsert(VideoListEntity entity, long rowId) {
        // Writes the row id from the insert onto the entity so later updates and deletes target
        // that row.
        entity.id = rowId;
        return rowId;
    }
    
    @Override
    public final Long getKey(VideoListEntity entity) {
        // Null-safe, unlike hasKey, which dereferences entity directly.
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(VideoListEntity entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows an existing VideoListEntity to be refilled in place by the
        // three-argument readEntity.
        return true;
    }
    
}
