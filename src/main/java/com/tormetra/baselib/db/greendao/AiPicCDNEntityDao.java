/*
 * Maps AiPicCDNEntity objects to the four columns of AI_PIC_CDNENTITY for greenDAO. The two
 * bindValues methods write an entity's fields into a statement at index ordinal + 1, and
 * readEntity reads them back from cursor offset + ordinal. The nullable Long id is filled from
 * SQLite's row id after an insert. createTable holds the schema, whose column order must match the
 * Property ordinals.
 */
package com.tormetra.baselib.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tormetra.baselib.entities.aiimgvideo.AiPicCDNEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "AI_PIC_CDNENTITY".
*/
public class AiPicCDNEntityDao extends AbstractDao<AiPicCDNEntity, Long> {

    public static final String TABLENAME = "AI_PIC_CDNENTITY";

    /**
     * Properties of entity AiPicCDNEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OriginalPicMd5 = new Property(1, String.class, "originalPicMd5", false, "ORIGINAL_PIC_MD5");
        public final static Property PicUrl = new Property(2, String.class, "picUrl", false, "PIC_URL");
        /**
         * expiredShortData is a Java int, so its column is NOT NULL and it is bound on every
         * write.
         */
        public final static Property ExpiredShortData = new Property(3, int.class, "expiredShortData", false, "EXPIRED_SHORT_DATA");
    }


    public AiPicCDNEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise creating a table that
        // already exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id means SQLite never hands out a row id used by a deleted row; the
        // NOT NULL on EXPIRED_SHORT_DATA fits the int that is always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"AI_PIC_CDNENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"ORIGINAL_PIC_MD5\" TEXT ," + // 1: originalPicMd5
                "\"PIC_URL\" TEXT ," + // 2: picUrl
                "\"EXPIRED_SHORT_DATA\" INTEGER NOT NULL);"); // 3: expiredShortData
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AiPicCDNEntity entity) {
        // Clearing first turns each skipped null field (id, originalPicMd5, picUrl) into NULL
        // instead of a stale binding from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String originalPicMd5 = entity.originalPicMd5;
        if (originalPicMd5 != null) {
            stmt.bindString(2, originalPicMd5);
        }
 
        String picUrl = entity.picUrl;
        if (picUrl != null) {
            stmt.bindString(3, picUrl);
        }
        // Index 4 is expiredShortData's ordinal 3 plus one.
        stmt.bindLong(4, entity.expiredShortData);
    }

    /**
     * Must stay in step with the Database-statement overload above, field for field.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AiPicCDNEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String originalPicMd5 = entity.originalPicMd5;
        if (originalPicMd5 != null) {
            stmt.bindString(2, originalPicMd5);
        }
 
        String picUrl = entity.picUrl;
        if (picUrl != null) {
            stmt.bindString(3, picUrl);
        }
        stmt.bindLong(4, entity.expiredShortData);
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public final AiPicCDNEntity readEntity(Cursor cursor, int offset) {
        AiPicCDNEntity entity = new AiPicCDNEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public final void readEntity(Cursor cursor, AiPicCDNEntity entity, int offset) {
        // With offset 0 the columns are read in the order id, originalPicMd5, picUrl,
        // expiredShortData; a caller passes a larger offset when this entity's columns start later
        // in the cursor row.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.originalPicMd5 = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.picUrl = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.expiredShortData = cursor.getInt(offset + 3);
     }

    @Override
    protected final Long updateKeyAfterInsert(AiPicCDNEntity entity, long rowId) {
        // Copies the inserted row's id into the entity and returns it as the key.
        entity.id = rowId;
        return rowId;
    }
    
    @Override
    public final Long getKey(AiPicCDNEntity entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(AiPicCDNEntity entity) {
        // Expects a non-null entity; false until an id is set.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
