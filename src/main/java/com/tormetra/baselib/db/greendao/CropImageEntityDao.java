/*
 * Maps CropImageEntity objects to rows of CROP_IMAGE_ENTITY for greenDAO's AbstractDao base class,
 * which calls these methods during inserts, updates and queries. Each row holds a nullable Long
 * key, two path strings, four int crop edges and two int identifiers. bindValues writes them as
 * parameters 1 to 9, and readEntity reads them back from cursor columns offset plus 0 to 8. After
 * an insert, updateKeyAfterInsert stores the row id in id, which getKey and hasKey then report to
 * the base class.
 */
package com.tormetra.baselib.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tormetra.baselib.entities.CropImageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CROP_IMAGE_ENTITY".
*/
public class CropImageEntityDao extends AbstractDao<CropImageEntity, Long> {

    public static final String TABLENAME = "CROP_IMAGE_ENTITY";

    /**
     * Properties of entity CropImageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor column relative to offset, and one is added to get the bind
         * index. For example, Crop_left has ordinal 3, so it is bound at parameter 4 and read from
         * offset plus 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SourceImgPath = new Property(1, String.class, "sourceImgPath", false, "SOURCE_IMG_PATH");
        public final static Property CropImgPath = new Property(2, String.class, "cropImgPath", false, "CROP_IMG_PATH");
        public final static Property Crop_left = new Property(3, int.class, "crop_left", false, "CROP_LEFT");
        public final static Property Crop_top = new Property(4, int.class, "crop_top", false, "CROP_TOP");
        public final static Property Crop_right = new Property(5, int.class, "crop_right", false, "CROP_RIGHT");
        public final static Property Crop_bottom = new Property(6, int.class, "crop_bottom", false, "CROP_BOTTOM");
        public final static Property AiImgVideoTypeId = new Property(7, int.class, "aiImgVideoTypeId", false, "AI_IMG_VIDEO_TYPE_ID");
        public final static Property ServiceId = new Property(8, int.class, "serviceId", false, "SERVICE_ID");
    }


    public CropImageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CropImageEntity entity) {
        // Clearing resets all parameters to NULL, so a null path skipped below does not reuse a
        // string bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String sourceImgPath = entity.sourceImgPath;
        if (sourceImgPath != null) {
            stmt.bindString(2, sourceImgPath);
        }
 
        String cropImgPath = entity.cropImgPath;
        if (cropImgPath != null) {
            stmt.bindString(3, cropImgPath);
        }
        // The four crop edges and the two ids are primitives, so they are always bound. They are
        // stored exactly as given, with nothing here checking that left is below right or top
        // below bottom.
        stmt.bindLong(4, entity.crop_left);
        stmt.bindLong(5, entity.crop_top);
        stmt.bindLong(6, entity.crop_right);
        stmt.bindLong(7, entity.crop_bottom);
        stmt.bindLong(8, entity.aiImgVideoTypeId);
        stmt.bindLong(9, entity.serviceId);
    }

    /**
     * This overload must bind the same values at the same indexes as the DatabaseStatement version
     * above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CropImageEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String sourceImgPath = entity.sourceImgPath;
        if (sourceImgPath != null) {
            stmt.bindString(2, sourceImgPath);
        }
 
        String cropImgPath = entity.cropImgPath;
        if (cropImgPath != null) {
            stmt.bindString(3, cropImgPath);
        }
        stmt.bindLong(4, entity.crop_left);
        stmt.bindLong(5, entity.crop_top);
        stmt.bindLong(6, entity.crop_right);
        stmt.bindLong(7, entity.crop_bottom);
        stmt.bindLong(8, entity.aiImgVideoTypeId);
        stmt.bindLong(9, entity.serviceId);
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public final CropImageEntity readEntity(Cursor cursor, int offset) {
        CropImageEntity entity = new CropImageEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public final void readEntity(Cursor cursor, CropImageEntity entity, int offset) {
        // offset lets this entity's nine columns start anywhere in a wider cursor row. Only the
        // key and the two paths can come back as null.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.sourceImgPath = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.cropImgPath = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        // Primitive fields are read with no isNull check, because they can never be left null.
        entity.crop_left = cursor.getInt(offset + 3);
        entity.crop_top = cursor.getInt(offset + 4);
        entity.crop_right = cursor.getInt(offset + 5);
        entity.crop_bottom = cursor.getInt(offset + 6);
        entity.aiImgVideoTypeId = cursor.getInt(offset + 7);
        entity.serviceId = cursor.getInt(offset + 8);
     }

    @Override
    protected final Long updateKeyAfterInsert(CropImageEntity entity, long rowId) {
        // Writing the row id back lets later updates and deletes of this same object find its row
        // by key.
        entity.id = rowId;
        return rowId;
    }
    
    @Override
    public final Long getKey(CropImageEntity entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(CropImageEntity entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
