/*
 * Converts StoryboardModifyTaskEntity objects to and from rows of STORYBOARD_MODIFY_TASK_ENTITY
 * for greenDAO's AbstractDao. Ten columns are mapped in Properties order: bindValues writes
 * parameters 1 to 10, and readEntity reads offset+0 to offset+9. The inserted row id is written
 * back into entity.id. Three string columns are nullable, while the long, int and boolean columns
 * always carry a value.
 */
package com.tormetra.baselib.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tormetra.baselib.entities.StoryboardModifyTaskEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "STORYBOARD_MODIFY_TASK_ENTITY".
*/
public class StoryboardModifyTaskEntityDao extends AbstractDao<StoryboardModifyTaskEntity, Long> {

    public static final String TABLENAME = "STORYBOARD_MODIFY_TASK_ENTITY";

    /**
     * Properties of entity StoryboardModifyTaskEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is read at offset+n and bound at parameter n+1; for example, TaskId, ordinal
         * 2, is read at offset+2 and bound at parameter 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoId = new Property(1, long.class, "videoId", false, "VIDEO_ID");
        public final static Property TaskId = new Property(2, String.class, "taskId", false, "TASK_ID");
        public final static Property StoryboardSort = new Property(3, int.class, "storyboardSort", false, "STORYBOARD_SORT");
        /**
         * IsValid and IsAdopt are booleans kept as integer 1 or 0.
         */
        public final static Property IsValid = new Property(4, boolean.class, "isValid", false, "IS_VALID");
        public final static Property IsAdopt = new Property(5, boolean.class, "isAdopt", false, "IS_ADOPT");
        public final static Property BackTaskId = new Property(6, String.class, "backTaskId", false, "BACK_TASK_ID");
        public final static Property RequestType = new Property(7, int.class, "requestType", false, "REQUEST_TYPE");
        public final static Property ModifyType = new Property(8, int.class, "modifyType", false, "MODIFY_TYPE");
        public final static Property VideoTaskId = new Property(9, String.class, "videoTaskId", false, "VIDEO_TASK_ID");
    }


    public StoryboardModifyTaskEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Parameters are cleared first because a reused statement would otherwise keep the last
     * entity's taskId, backTaskId or videoTaskId whenever the current one is null. The int fields
     * storyboardSort, requestType and modifyType widen to long for bindLong without change.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, StoryboardModifyTaskEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.videoId);
 
        String taskId = entity.taskId;
        if (taskId != null) {
            stmt.bindString(3, taskId);
        }
        stmt.bindLong(4, entity.storyboardSort);
        stmt.bindLong(5, entity.isValid ? 1L: 0L);
        stmt.bindLong(6, entity.isAdopt ? 1L: 0L);
 
        String backTaskId = entity.backTaskId;
        if (backTaskId != null) {
            stmt.bindString(7, backTaskId);
        }
        stmt.bindLong(8, entity.requestType);
        stmt.bindLong(9, entity.modifyType);
 
        String videoTaskId = entity.videoTaskId;
        if (videoTaskId != null) {
            stmt.bindString(10, videoTaskId);
        }
    }

    /**
     * Same mapping for Android's SQLiteStatement; keep both overloads in step when columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StoryboardModifyTaskEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.videoId);
 
        String taskId = entity.taskId;
        if (taskId != null) {
            stmt.bindString(3, taskId);
        }
        stmt.bindLong(4, entity.storyboardSort);
        stmt.bindLong(5, entity.isValid ? 1L: 0L);
        stmt.bindLong(6, entity.isAdopt ? 1L: 0L);
 
        String backTaskId = entity.backTaskId;
        if (backTaskId != null) {
            stmt.bindString(7, backTaskId);
        }
        stmt.bindLong(8, entity.requestType);
        stmt.bindLong(9, entity.modifyType);
 
        String videoTaskId = entity.videoTaskId;
        if (videoTaskId != null) {
            stmt.bindString(10, videoTaskId);
        }
    }

    /**
     * The isNull check returns null for a NULL key instead of asking getLong for a number.
     */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public final StoryboardModifyTaskEntity readEntity(Cursor cursor, int offset) {
        // Builds a new instance and fills it through the overload below.
        StoryboardModifyTaskEntity entity = new StoryboardModifyTaskEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /**
     * Overwrites every field from the row starting at offset; with offset 3, for instance,
     * modifyType is read from column 11. The boolean columns use getShort(...) != 0, so any
     * nonzero stored value reads as true.
     */
    @Override
    public final void readEntity(Cursor cursor, StoryboardModifyTaskEntity entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.videoId = cursor.getLong(offset + 1);
        entity.taskId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.storyboardSort = cursor.getInt(offset + 3);
        entity.isValid = cursor.getShort(offset + 4) != 0;
        entity.isAdopt = cursor.getShort(offset + 5) != 0;
        entity.backTaskId = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.requestType = cursor.getInt(offset + 7);
        entity.modifyType = cursor.getInt(offset + 8);
        entity.videoTaskId = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
     }

    /**
     * Copies the inserted row id into entity.id and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(StoryboardModifyTaskEntity entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }
    
    @Override
    public final Long getKey(StoryboardModifyTaskEntity entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /**
     * The entity must be non-null here, unlike in getKey.
     */
    @Override
    public final boolean hasKey(StoryboardModifyTaskEntity entity) {
        return entity.id != null;
    }

    /**
     * Entities of this type are written in place by updateKeyAfterInsert and by the three-argument
     * readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
