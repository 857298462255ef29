/*
 * Maps ZaltaRelRecordEntity objects to rows of one SQLite table for greenDAO, storing the entity's
 * id field in the _id key column. Binding and reading use matching positions in both overloads of
 * each method: the property ordinal is the cursor offset, and the ordinal plus one is the
 * statement index. The isFinish flag is bound as 1 or 0 and read back as true for any nonzero
 * value.
 */
package com.tormetra.baselib.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tormetra.baselib.entities.aipicdance.ZaltaRelRecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PIC_DANCE_RECORD_ENTITY".
*/
public class ZaltaRelRecordEntityDao extends AbstractDao<ZaltaRelRecordEntity, Long> {

    /**
     * Raw SQL against these records must use this constant, because the table name here is not
     * derived from the entity class name.
     */
    public static final String TABLENAME = "PIC_DANCE_RECORD_ENTITY";

    /**
     * Properties of entity ZaltaRelRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The entity field id maps to the column _id, which is the only key column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskId = new Property(1, String.class, "taskId", false, "TASK_ID");
        public final static Property LocalImgPath = new Property(2, String.class, "localImgPath", false, "LOCAL_IMG_PATH");
        public final static Property LocalServiceDancePath = new Property(3, String.class, "localServiceDancePath", false, "LOCAL_SERVICE_DANCE_PATH");
        /**
         * Although the field is declared boolean, it is bound as a long and read back as a short.
         */
        public final static Property IsFinish = new Property(4, boolean.class, "isFinish", false, "IS_FINISH");
    }


    public ZaltaRelRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ZaltaRelRecordEntity entity) {
        // Clearing first keeps values from a previously bound entity out of the indexes that are
        // skipped below for null fields.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(2, taskId);
        }
 
        String localImgPath = entity.getLocalImgPath();
        if (localImgPath != null) {
            stmt.bindString(3, localImgPath);
        }
 
        String localServiceDancePath = entity.getLocalServiceDancePath();
        if (localServiceDancePath != null) {
            stmt.bindString(4, localServiceDancePath);
        }
        // Because isFinish is a primitive, it is bound on every call: 1 for true, 0 for false.
        stmt.bindLong(5, entity.getIsFinish() ? 1L: 0L);
    }

    /**
     * Performs the same layout as the DatabaseStatement overload, so the two must be kept in step.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ZaltaRelRecordEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(2, taskId);
        }
 
        String localImgPath = entity.getLocalImgPath();
        if (localImgPath != null) {
            stmt.bindString(3, localImgPath);
        }
 
        String localServiceDancePath = entity.getLocalServiceDancePath();
        if (localServiceDancePath != null) {
            stmt.bindString(4, localServiceDancePath);
        }
        stmt.bindLong(5, entity.getIsFinish() ? 1L: 0L);
    }

    /**
     * Returns null when the key column at this offset is NULL, which covers rows that have no id.
     */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public final ZaltaRelRecordEntity readEntity(Cursor cursor, int offset) {
        // isFinish is read with getShort and compared to zero. A stored 1 gives true and 0 gives
        // false, and any other nonzero value, such as 2, also gives true.
        ZaltaRelRecordEntity entity = new ZaltaRelRecordEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // taskId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // localImgPath
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // localServiceDancePath
            cursor.getShort(offset + 4) != 0 // isFinish
        );
        return entity;
    }
     
    /**
     * Overwrites each field of an existing instance using the same offsets as the constructor form
     * above.
     */
    @Override
    public final void readEntity(Cursor cursor, ZaltaRelRecordEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalImgPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocalServiceDancePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsFinish(cursor.getShort(offset + 4) != 0);
     }
    
    /**
     * Writes the new row id into id and returns it as the key.
     */
    @Override
    public final Long updateKeyAfterInsert(ZaltaRelRecordEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public final Long getKey(ZaltaRelRecordEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this method requires a non-null entity. A false result means the entity has
     * no id set yet.
     */
    @Override
    public final boolean hasKey(ZaltaRelRecordEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets greenDAO use the in-place readEntity form on existing objects.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
