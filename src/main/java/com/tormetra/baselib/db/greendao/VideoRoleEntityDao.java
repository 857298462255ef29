/*
 * Maps VideoRoleEntity objects to VIDEO_ROLE_ENTITY rows for greenDAO. Apart from the key, videoId
 * is the only numeric field and is written on every bind. The five text fields are bound only when
 * non-null and read back as null when the column is NULL. Column order agrees between Properties,
 * both bindValues overloads and readEntity, and inserts return the key through
 * updateKeyAfterInsert.
 */
package com.tormetra.baselib.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tormetra.baselib.entities.VideoRoleEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "VIDEO_ROLE_ENTITY".
*/
public class VideoRoleEntityDao extends AbstractDao<VideoRoleEntity, Long> {

    public static final String TABLENAME = "VIDEO_ROLE_ENTITY";

    /**
     * Properties of entity VideoRoleEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * videoId is a plain long column; this DAO binds whatever value the entity holds and
         * checks it against no other table.
         */
        public final static Property VideoId = new Property(1, long.class, "videoId", false, "VIDEO_ID");
        public final static Property Role = new Property(2, String.class, "role", false, "ROLE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Gender = new Property(4, String.class, "gender", false, "GENDER");
        public final static Property ModelName = new Property(5, String.class, "modelName", false, "MODEL_NAME");
        public final static Property Publicity = new Property(6, String.class, "publicity", false, "PUBLICITY");
    }


    public VideoRoleEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoRoleEntity entity) {
        // Clearing first keeps a reused statement from carrying the previous role's strings into
        // columns whose fields are null now.
        stmt.clearBindings();
 
        // A null id stays unbound so the insert assigns the key, which updateKeyAfterInsert then
        // stores on the entity.
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.videoId);
 
        String role = entity.role;
        if (role != null) {
            stmt.bindString(3, role);
        }
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String gender = entity.gender;
        if (gender != null) {
            stmt.bindString(5, gender);
        }
 
        String modelName = entity.modelName;
        if (modelName != null) {
            stmt.bindString(6, modelName);
        }
 
        String publicity = entity.publicity;
        if (publicity != null) {
            stmt.bindString(7, publicity);
        }
    }

    /**
     * Identical to the DatabaseStatement overload; parameters 1 to 7 follow ordinals 0 to 6 in
     * Properties.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoRoleEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.videoId);
 
        String role = entity.role;
        if (role != null) {
            stmt.bindString(3, role);
        }
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String gender = entity.gender;
        if (gender != null) {
            stmt.bindString(5, gender);
        }
 
        String modelName = entity.modelName;
        if (modelName != null) {
            stmt.bindString(6, modelName);
        }
 
        String publicity = entity.publicity;
        if (publicity != null) {
            stmt.bindString(7, publicity);
        }
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public final VideoRoleEntity readEntity(Cursor cursor, int offset) {
        VideoRoleEntity entity = new VideoRoleEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public final void readEntity(Cursor cursor, VideoRoleEntity entity, int offset) {
        // With offset 2, id is read from column 2 and publicity from column 8; only videoId skips
        // the isNull check.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.videoId = cursor.getLong(offset + 1);
        entity.role = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.name = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.gender = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.modelName = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.publicity = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
     }

    @Override
    protected final Long updateKeyAfterInsert(VideoRoleEntity entity, long rowId) {
        // Copies the row id from the insert onto the entity so hasKey becomes true.
        entity.id = rowId;
        return rowId;
    }
    
    @Override
    public final Long getKey(VideoRoleEntity entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(VideoRoleEntity entity) {
        // Throws NullPointerException for a null entity, whereas getKey returns null.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
