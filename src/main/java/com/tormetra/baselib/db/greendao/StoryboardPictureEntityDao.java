/*
 * Converts StoryboardPictureEntity objects to and from rows of STORYBOARD_PICTURE_ENTITY for
 * greenDAO's AbstractDao. Seven columns follow the Properties order in both directions: bindValues
 * fills parameters 1 to 7, and readEntity reads offset+0 to offset+6. The id assigned on insert is
 * written back by updateKeyAfterInsert.
 */
package com.tormetra.baselib.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tormetra.baselib.entities.StoryboardPictureEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "STORYBOARD_PICTURE_ENTITY".
*/
public class StoryboardPictureEntityDao extends AbstractDao<StoryboardPictureEntity, Long> {

    public static final String TABLENAME = "STORYBOARD_PICTURE_ENTITY";

    /**
     * Properties of entity StoryboardPictureEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal plus one is the bind index, and ordinal plus offset is the cursor index;
         * Description, ordinal 5, is bound at parameter 6 and read at offset+5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StoryboardTaskId = new Property(1, String.class, "storyboardTaskId", false, "STORYBOARD_TASK_ID");
        public final static Property ImgUrl = new Property(2, String.class, "imgUrl", false, "IMG_URL");
        /**
         * ImgId, Status and ModifyType are primitive ints, so they are always bound and are read
         * without a null check.
         */
        public final static Property ImgId = new Property(3, int.class, "imgId", false, "IMG_ID");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property ModifyType = new Property(6, int.class, "modifyType", false, "MODIFY_TYPE");
    }


    public StoryboardPictureEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Starts with clearBindings, so that a null storyboardTaskId, imgUrl or description becomes
     * NULL rather than the value left by the previous entity on a reused statement. The three int
     * fields are bound on every call.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, StoryboardPictureEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String storyboardTaskId = entity.storyboardTaskId;
        if (storyboardTaskId != null) {
            stmt.bindString(2, storyboardTaskId);
        }
 
        String imgUrl = entity.imgUrl;
        if (imgUrl != null) {
            stmt.bindString(3, imgUrl);
        }
        stmt.bindLong(4, entity.imgId);
        stmt.bindLong(5, entity.status);
 
        String description = entity.description;
        if (description != null) {
            stmt.bindString(6, description);
        }
        stmt.bindLong(7, entity.modifyType);
    }

    /**
     * Identical mapping for SQLiteStatement; both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StoryboardPictureEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String storyboardTaskId = entity.storyboardTaskId;
        if (storyboardTaskId != null) {
            stmt.bindString(2, storyboardTaskId);
        }
 
        String imgUrl = entity.imgUrl;
        if (imgUrl != null) {
            stmt.bindString(3, imgUrl);
        }
        stmt.bindLong(4, entity.imgId);
        stmt.bindLong(5, entity.status);
 
        String description = entity.description;
        if (description != null) {
            stmt.bindString(6, description);
        }
        stmt.bindLong(7, entity.modifyType);
    }

    /**
     * Reads only the key column at offset; a NULL column gives null.
     */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public final StoryboardPictureEntity readEntity(Cursor cursor, int offset) {
        StoryboardPictureEntity entity = new StoryboardPictureEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /**
     * Refills all seven fields of a given instance; with offset 0, for example, status comes from
     * column 4. String columns that are NULL become null.
     */
    @Override
    public final void readEntity(Cursor cursor, StoryboardPictureEntity entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.storyboardTaskId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.imgUrl = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.imgId = cursor.getInt(offset + 3);
        entity.status = cursor.getInt(offset + 4);
        entity.description = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.modifyType = cursor.getInt(offset + 6);
     }

    /**
     * After an insert, the row id becomes the entity's id, which makes hasKey true.
     */
    @Override
    protected final Long updateKeyAfterInsert(StoryboardPictureEntity entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one not yet inserted.
     */
    @Override
    public final Long getKey(StoryboardPictureEntity entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity, since entity.id is read directly.
     */
    @Override
    public final boolean hasKey(StoryboardPictureEntity entity) {
        return entity.id != null;
    }

    /**
     * Entities of this type have their fields written by this DAO, as updateKeyAfterInsert does.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
