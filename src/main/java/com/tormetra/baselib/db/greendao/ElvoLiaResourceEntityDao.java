/*
 * Maps ElvoLiaResourceEntity objects to rows of the AI_PPTRESOURCE_ENTITY table, the only table
 * name this DAO uses, for greenDAO's AbstractDao base class. Each row holds a nullable Long key
 * and two nullable strings, imgUrl and localImgUrl. bindValues writes them as parameters 1 to 3,
 * and readEntity reads them back from cursor columns offset plus 0 to 2. The key is filled by
 * updateKeyAfterInsert after an insert and is exposed through getKey and hasKey.
 */
package com.tormetra.baselib.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tormetra.baselib.entities.elvolia.ElvoLiaResourceEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "AI_PPTRESOURCE_ENTITY".
*/
public class ElvoLiaResourceEntityDao extends AbstractDao<ElvoLiaResourceEntity, Long> {

    public static final String TABLENAME = "AI_PPTRESOURCE_ENTITY";

    /**
     * Properties of entity ElvoLiaResourceEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 2 are the cursor column positions relative to offset. Each bind index
         * is one higher.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ImgUrl = new Property(1, String.class, "imgUrl", false, "IMG_URL");
        public final static Property LocalImgUrl = new Property(2, String.class, "localImgUrl", false, "LOCAL_IMG_URL");
    }


    public ElvoLiaResourceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ElvoLiaResourceEntity entity) {
        // Clearing resets all parameters to NULL, so when either string is null, no value from a
        // previously bound entity remains in its slot.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String imgUrl = entity.imgUrl;
        if (imgUrl != null) {
            stmt.bindString(2, imgUrl);
        }
 
        String localImgUrl = entity.localImgUrl;
        if (localImgUrl != null) {
            stmt.bindString(3, localImgUrl);
        }
    }

    /**
     * This overload mirrors the DatabaseStatement version, and the two must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ElvoLiaResourceEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String imgUrl = entity.imgUrl;
        if (imgUrl != null) {
            stmt.bindString(2, imgUrl);
        }
 
        String localImgUrl = entity.localImgUrl;
        if (localImgUrl != null) {
            stmt.bindString(3, localImgUrl);
        }
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public final ElvoLiaResourceEntity readEntity(Cursor cursor, int offset) {
        ElvoLiaResourceEntity entity = new ElvoLiaResourceEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public final void readEntity(Cursor cursor, ElvoLiaResourceEntity entity, int offset) {
        // Every field here is nullable, so each column is checked with isNull and a NULL column
        // leaves that field null.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.imgUrl = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.localImgUrl = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
     }

    @Override
    protected final Long updateKeyAfterInsert(ElvoLiaResourceEntity entity, long rowId) {
        // Storing the row id makes hasKey true, so later updates and deletes of this object can
        // find its row.
        entity.id = rowId;
        return rowId;
    }
    
    @Override
    public final Long getKey(ElvoLiaResourceEntity entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(ElvoLiaResourceEntity entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
