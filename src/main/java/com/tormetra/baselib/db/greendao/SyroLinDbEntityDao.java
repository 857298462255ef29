/*
 * Converts SyroLinDbEntity objects to and from rows of the table named in TABLENAME for greenDAO's
 * AbstractDao. Eleven columns are mapped in Properties order: bindValues writes parameters 1 to
 * 11, and readEntity reads offset+0 to offset+10. The key lives in the field _id, which
 * updateKeyAfterInsert fills after an insert. Eight string columns may be NULL, while progress and
 * isDeducted always carry a value.
 */
package com.tormetra.baselib.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tormetra.baselib.entities.syrolin.SyroLinDbEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "AI_PIC_ENHANCE_DB_ENTITY".
*/
public class SyroLinDbEntityDao extends AbstractDao<SyroLinDbEntity, Long> {

    public static final String TABLENAME = "AI_PIC_ENHANCE_DB_ENTITY";

    /**
     * Properties of entity SyroLinDbEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property is named _id, the same as its column, so the entity field is entity._id
         * rather than id. Ordinal n is read at offset+n and bound at parameter n+1.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Status = new Property(1, String.class, "status", false, "STATUS");
        public final static Property Message = new Property(2, String.class, "message", false, "MESSAGE");
        public final static Property Token = new Property(3, String.class, "token", false, "TOKEN");
        public final static Property NormalFileUrl = new Property(4, String.class, "normalFileUrl", false, "NORMAL_FILE_URL");
        public final static Property NormalFilePath = new Property(5, String.class, "normalFilePath", false, "NORMAL_FILE_PATH");
        public final static Property FileUrl = new Property(6, String.class, "fileUrl", false, "FILE_URL");
        public final static Property FilePath = new Property(7, String.class, "filePath", false, "FILE_PATH");
        /**
         * AddTime is held as a String, so it is stored and read back as text without any date
         * conversion.
         */
        public final static Property AddTime = new Property(8, String.class, "addTime", false, "ADD_TIME");
        /**
         * Progress is the only float column, hence the bindDouble and getFloat calls below.
         */
        public final static Property Progress = new Property(9, float.class, "progress", false, "PROGRESS");
        public final static Property IsDeducted = new Property(10, boolean.class, "isDeducted", false, "IS_DEDUCTED");
    }


    public SyroLinDbEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * clearBindings runs first, so that a reused statement cannot carry over any of the eight
     * strings from the previous entity when the current one has it null. Each string is then bound
     * only if non-null.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SyroLinDbEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity._id;
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String status = entity.status;
        if (status != null) {
            stmt.bindString(2, status);
        }
 
        String message = entity.message;
        if (message != null) {
            stmt.bindString(3, message);
        }
 
        String token = entity.token;
        if (token != null) {
            stmt.bindString(4, token);
        }
 
        String normalFileUrl = entity.normalFileUrl;
        if (normalFileUrl != null) {
            stmt.bindString(5, normalFileUrl);
        }
 
        String normalFilePath = entity.normalFilePath;
        if (normalFilePath != null) {
            stmt.bindString(6, normalFilePath);
        }
 
        String fileUrl = entity.fileUrl;
        if (fileUrl != null) {
            stmt.bindString(7, fileUrl);
        }
 
        String filePath = entity.filePath;
        if (filePath != null) {
            stmt.bindString(8, filePath);
        }
 
        String addTime = entity.addTime;
        if (addTime != null) {
            stmt.bindString(9, addTime);
        }
        // Widening float to double is exact, and getFloat narrows it back, so a progress of 0.75f
        // is stored as 0.75 and read as 0.75f.
        stmt.bindDouble(10, entity.progress);
        stmt.bindLong(11, entity.isDeducted ? 1L: 0L);
    }

    /**
     * Same eleven bindings for Android's SQLiteStatement; keep them in step with the overload
     * above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SyroLinDbEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity._id;
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String status = entity.status;
        if (status != null) {
            stmt.bindString(2, status);
        }
 
        String message = entity.message;
        if (message != null) {
            stmt.bindString(3, message);
        }
 
        String token = entity.token;
        if (token != null) {
            stmt.bindString(4, token);
        }
 
        String normalFileUrl = entity.normalFileUrl;
        if (normalFileUrl != null) {
            stmt.bindString(5, normalFileUrl);
        }
 
        String normalFilePath = entity.normalFilePath;
        if (normalFilePath != null) {
            stmt.bindString(6, normalFilePath);
        }
 
        String fileUrl = entity.fileUrl;
        if (fileUrl != null) {
            stmt.bindString(7, fileUrl);
        }
 
        String filePath = entity.filePath;
        if (filePath != null) {
            stmt.bindString(8, filePath);
        }
 
        String addTime = entity.addTime;
        if (addTime != null) {
            stmt.bindString(9, addTime);
        }
        stmt.bindDouble(10, entity.progress);
        stmt.bindLong(11, entity.isDeducted ? 1L: 0L);
    }

    /**
     * Reads only the key column, giving null for NULL.
     */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public final SyroLinDbEntity readEntity(Cursor cursor, int offset) {
        // Creates a fresh instance and fills it through the overload below.
        SyroLinDbEntity entity = new SyroLinDbEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /**
     * Refills every field from the row at offset; with offset 2, for example, filePath comes from
     * column 9. NULL strings become null.
     */
    @Override
    public final void readEntity(Cursor cursor, SyroLinDbEntity entity, int offset) {
        entity._id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.status = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.message = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.token = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.normalFileUrl = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.normalFilePath = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.fileUrl = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.filePath = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.addTime = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.progress = cursor.getFloat(offset + 9);
        // Any nonzero stored value reads as true.
        entity.isDeducted = cursor.getShort(offset + 10) != 0;
     }

    /**
     * Writes the inserted row id into _id, the field that hasKey and getKey check.
     */
    @Override
    protected final Long updateKeyAfterInsert(SyroLinDbEntity entity, long rowId) {
        entity._id = rowId;
        return rowId;
    }
    
    @Override
    public final Long getKey(SyroLinDbEntity entity) {
        if(entity != null) {
            return entity._id;
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this needs a non-null entity because _id is read directly.
     */
    @Override
    public final boolean hasKey(SyroLinDbEntity entity) {
        return entity._id != null;
    }

    /**
     * Entities of this type are written in place, as updateKeyAfterInsert and the three-argument
     * readEntity do.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
