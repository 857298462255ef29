/*
 * Maps AiMusicTaskEntity objects to the three columns of AI_MUSIC_TASK_ENTITY (_id, TASK_ID,
 * IS_FINISH) for greenDAO. It follows the same layout as the other DAOs here: Property ordinal n
 * is cursor offset n and bind index n + 1, a null Long id lets SQLite assign the row id, and
 * updateKeyAfterInsert copies that id back into the entity.
 */
package com.tormetra.baselib.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tormetra.baselib.entities.AiMusicTaskEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "AI_MUSIC_TASK_ENTITY".
*/
public class AiMusicTaskEntityDao extends AbstractDao<AiMusicTaskEntity, Long> {

    public static final String TABLENAME = "AI_MUSIC_TASK_ENTITY";

    /**
     * Properties of entity AiMusicTaskEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskId = new Property(1, String.class, "taskId", false, "TASK_ID");
        /**
         * isFinish is a Java boolean held in the column as 1 or 0.
         */
        public final static Property IsFinish = new Property(2, boolean.class, "isFinish", false, "IS_FINISH");
    }


    public AiMusicTaskEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AiMusicTaskEntity entity) {
        // Clearing first makes a null id or taskId bind as NULL rather than as a value left from
        // the previous entity.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String taskId = entity.taskId;
        if (taskId != null) {
            stmt.bindString(2, taskId);
        }
        // true binds 1 at index 3, the column with ordinal 2; false binds 0.
        stmt.bindLong(3, entity.isFinish ? 1L: 0L);
    }

    /**
     * Raw SQLiteStatement counterpart of the method above; both must bind identically.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AiMusicTaskEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String taskId = entity.taskId;
        if (taskId != null) {
            stmt.bindString(2, taskId);
        }
        stmt.bindLong(3, entity.isFinish ? 1L: 0L);
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public final AiMusicTaskEntity readEntity(Cursor cursor, int offset) {
        AiMusicTaskEntity entity = new AiMusicTaskEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public final void readEntity(Cursor cursor, AiMusicTaskEntity entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.taskId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        // Any non-zero short reads as true, so the 1 written by bindValues round-trips.
        entity.isFinish = cursor.getShort(offset + 2) != 0;
     }

    @Override
    protected final Long updateKeyAfterInsert(AiMusicTaskEntity entity, long rowId) {
        // Stores the row id SQLite assigned on insert, so the object now carries its key.
        entity.id = rowId;
        return rowId;
    }
    
    @Override
    public final Long getKey(AiMusicTaskEntity entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(AiMusicTaskEntity entity) {
        // Expects a non-null entity, unlike getKey, which accepts null.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
