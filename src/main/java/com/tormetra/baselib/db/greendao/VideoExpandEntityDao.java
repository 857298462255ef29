/*
 * Maps VideoExpandEntity objects to VIDEO_EXPAND_ENTITY rows for greenDAO. The column order is the
 * same in Properties, both bindValues overloads and readEntity. The single boolean field is stored
 * as the integer 1 or 0 and turned back into a boolean by comparing with zero. The key id starts
 * null, is left unbound on insert, and is filled in from the returned row id by
 * updateKeyAfterInsert.
 */
package com.tormetra.baselib.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tormetra.baselib.entities.VideoExpandEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "VIDEO_EXPAND_ENTITY".
*/
public class VideoExpandEntityDao extends AbstractDao<VideoExpandEntity, Long> {

    public static final String TABLENAME = "VIDEO_EXPAND_ENTITY";

    /**
     * Properties of entity VideoExpandEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The field is named id but the column is _id. Raw SQL must use the column name, while
         * query builders can use this Property.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StoryboardFinish = new Property(1, boolean.class, "storyboardFinish", false, "STORYBOARD_FINISH");
        public final static Property LastStoryboardId = new Property(2, long.class, "lastStoryboardId", false, "LAST_STORYBOARD_ID");
        public final static Property StoryboardFinishTime = new Property(3, long.class, "storyboardFinishTime", false, "STORYBOARD_FINISH_TIME");
        public final static Property StoryboardImgFinishTime = new Property(4, long.class, "storyboardImgFinishTime", false, "STORYBOARD_IMG_FINISH_TIME");
        public final static Property StoryTime = new Property(5, String.class, "storyTime", false, "STORY_TIME");
        public final static Property StoryLocation = new Property(6, String.class, "storyLocation", false, "STORY_LOCATION");
        public final static Property StoryType = new Property(7, String.class, "storyType", false, "STORY_TYPE");
    }


    public VideoExpandEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoExpandEntity entity) {
        // Clears bindings left from a reused statement, so skipped null Strings become SQL NULL
        // rather than an earlier entity's value.
        stmt.clearBindings();
 
        // Leaving a null id unbound lets the insert choose the key, which updateKeyAfterInsert
        // later copies onto the entity.
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // SQLite has no boolean type, so true binds 1 and false binds 0.
        stmt.bindLong(2, entity.storyboardFinish ? 1L: 0L);
        stmt.bindLong(3, entity.lastStoryboardId);
        stmt.bindLong(4, entity.storyboardFinishTime);
        stmt.bindLong(5, entity.storyboardImgFinishTime);
 
        String storyTime = entity.storyTime;
        if (storyTime != null) {
            stmt.bindString(6, storyTime);
        }
 
        String storyLocation = entity.storyLocation;
        if (storyLocation != null) {
            stmt.bindString(7, storyLocation);
        }
 
        String storyType = entity.storyType;
        if (storyType != null) {
            stmt.bindString(8, storyType);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload exactly, with parameter N+1 for ordinal N; any column
     * change must be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoExpandEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.storyboardFinish ? 1L: 0L);
        stmt.bindLong(3, entity.lastStoryboardId);
        stmt.bindLong(4, entity.storyboardFinishTime);
        stmt.bindLong(5, entity.storyboardImgFinishTime);
 
        String storyTime = entity.storyTime;
        if (storyTime != null) {
            stmt.bindString(6, storyTime);
        }
 
        String storyLocation = entity.storyLocation;
        if (storyLocation != null) {
            stmt.bindString(7, storyLocation);
        }
 
        String storyType = entity.storyType;
        if (storyType != null) {
            stmt.bindString(8, storyType);
        }
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public final VideoExpandEntity readEntity(Cursor cursor, int offset) {
        VideoExpandEntity entity = new VideoExpandEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public final void readEntity(Cursor cursor, VideoExpandEntity entity, int offset) {
        // Column offset+0 is the key; a NULL there yields a null id, not 0.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
        entity.storyboardFinish = cursor.getShort(offset + 1) != 0;
        entity.lastStoryboardId = cursor.getLong(offset + 2);
        entity.storyboardFinishTime = cursor.getLong(offset + 3);
        entity.storyboardImgFinishTime = cursor.getLong(offset + 4);
        entity.storyTime = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.storyLocation = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.storyType = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
     }

    @Override
    protected final Long updateKeyAfterInsert(VideoExpandEntity entity, long rowId) {
        // Copies the row id from the insert onto the entity so getKey and hasKey report it.
        entity.id = rowId;
        return rowId;
    }
    
    @Override
    public final Long getKey(VideoExpandEntity entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(VideoExpandEntity entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
