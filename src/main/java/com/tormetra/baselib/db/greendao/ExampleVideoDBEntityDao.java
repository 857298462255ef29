/*
 * Maps ExampleVideoDBEntity objects to rows of one SQLite table for greenDAO, which calls these
 * methods when it inserts, updates, loads and refreshes rows. Each column has a fixed position: a
 * property's ordinal is its cursor offset when reading and one less than its statement index when
 * binding. Both bindValues overloads and both readEntity methods must keep that same order. The
 * _id column is the key; it is left unbound when null, and after an insert updateKeyAfterInsert
 * copies the row id back onto the entity.
 */
package com.tormetra.baselib.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tormetra.baselib.entities.ExampleVideoDBEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EXAMPLE_VIDEO_DBENTITY".
*/
public class ExampleVideoDBEntityDao extends AbstractDao<ExampleVideoDBEntity, Long> {

    /**
     * greenDAO uses this name when it builds SQL for these entities. Column names come from the
     * last argument of each Property.
     */
    public static final String TABLENAME = "EXAMPLE_VIDEO_DBENTITY";

    /**
     * Properties of entity ExampleVideoDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, entity field name, primary-key flag and column
         * name; only _id is flagged as the key. Changing an ordinal means changing the matching
         * bind index and cursor offset in every method below.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * Fields with primitive types (long, int) are bound on every call and are read without a
         * null check.
         */
        public final static Property ExampleId = new Property(1, long.class, "exampleId", false, "EXAMPLE_ID");
        public final static Property VideoCoverPath = new Property(2, String.class, "videoCoverPath", false, "VIDEO_COVER_PATH");
        public final static Property VideoCoverUrl = new Property(3, String.class, "videoCoverUrl", false, "VIDEO_COVER_URL");
        public final static Property VideoCoverRes = new Property(4, int.class, "videoCoverRes", false, "VIDEO_COVER_RES");
        public final static Property ExampleVideoPath = new Property(5, String.class, "exampleVideoPath", false, "EXAMPLE_VIDEO_PATH");
        public final static Property ExampleVideoUrl = new Property(6, String.class, "exampleVideoUrl", false, "EXAMPLE_VIDEO_URL");
        public final static Property ExampleVideoRawPath = new Property(7, String.class, "exampleVideoRawPath", false, "EXAMPLE_VIDEO_RAW_PATH");
    }


    /**
     * DaoSession builds this DAO from a config whose identity scope has already been set up.
     */
    public ExampleVideoDBEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Fills a prepared insert or update statement from the entity, binding each property at its
     * ordinal plus one. For example, videoCoverRes has ordinal 4 and is bound at index 5.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ExampleVideoDBEntity entity) {
        // greenDAO reuses statements across entities, so old bindings are cleared first. Any index
        // skipped below because its value is null then stays NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // exampleId is a primitive long, so it is bound on every call with no null check.
        stmt.bindLong(2, entity.getExampleId());
 
        String videoCoverPath = entity.getVideoCoverPath();
        if (videoCoverPath != null) {
            stmt.bindString(3, videoCoverPath);
        }
 
        String videoCoverUrl = entity.getVideoCoverUrl();
        if (videoCoverUrl != null) {
            stmt.bindString(4, videoCoverUrl);
        }
        stmt.bindLong(5, entity.getVideoCoverRes());
 
        String exampleVideoPath = entity.getExampleVideoPath();
        if (exampleVideoPath != null) {
            stmt.bindString(6, exampleVideoPath);
        }
 
        String exampleVideoUrl = entity.getExampleVideoUrl();
        if (exampleVideoUrl != null) {
            stmt.bindString(7, exampleVideoUrl);
        }
 
        String exampleVideoRawPath = entity.getExampleVideoRawPath();
        if (exampleVideoRawPath != null) {
            stmt.bindString(8, exampleVideoRawPath);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload but on the raw Android
     * statement, so the two overloads must change together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ExampleVideoDBEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getExampleId());
 
        String videoCoverPath = entity.getVideoCoverPath();
        if (videoCoverPath != null) {
            stmt.bindString(3, videoCoverPath);
        }
 
        String videoCoverUrl = entity.getVideoCoverUrl();
        if (videoCoverUrl != null) {
            stmt.bindString(4, videoCoverUrl);
        }
        stmt.bindLong(5, entity.getVideoCoverRes());
 
        String exampleVideoPath = entity.getExampleVideoPath();
        if (exampleVideoPath != null) {
            stmt.bindString(6, exampleVideoPath);
        }
 
        String exampleVideoUrl = entity.getExampleVideoUrl();
        if (exampleVideoUrl != null) {
            stmt.bindString(7, exampleVideoUrl);
        }
 
        String exampleVideoRawPath = entity.getExampleVideoRawPath();
        if (exampleVideoRawPath != null) {
            stmt.bindString(8, exampleVideoRawPath);
        }
    }

    /**
     * Reads the key from the first of this entity's columns. The offset lets the same code read
     * entities whose columns start partway through a wider cursor.
     */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public final ExampleVideoDBEntity readEntity(Cursor cursor, int offset) {
        // Cursor column offset+k holds the property with ordinal k. For example, with offset 3,
        // exampleId comes from column 4 and exampleVideoRawPath from column 10.
        ExampleVideoDBEntity entity = new ExampleVideoDBEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getLong(offset + 1), // exampleId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // videoCoverPath
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // videoCoverUrl
            cursor.getInt(offset + 4), // videoCoverRes
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // exampleVideoPath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // exampleVideoUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // exampleVideoRawPath
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance from the row, using the same offsets as the
     * constructor-based form above.
     */
    @Override
    public final void readEntity(Cursor cursor, ExampleVideoDBEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExampleId(cursor.getLong(offset + 1));
        entity.setVideoCoverPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVideoCoverUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVideoCoverRes(cursor.getInt(offset + 4));
        entity.setExampleVideoPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExampleVideoUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExampleVideoRawPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /**
     * Stores the database row id as the entity's _id and returns it as the key for greenDAO to use
     * after the insert.
     */
    @Override
    public final Long updateKeyAfterInsert(ExampleVideoDBEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public final Long getKey(ExampleVideoDBEntity entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this method expects a non-null entity. A false result means the entity has no
     * _id yet.
     */
    @Override
    public final boolean hasKey(ExampleVideoDBEntity entity) {
        return entity.get_id() != null;
    }

    /**
     * Returning true lets greenDAO use the in-place readEntity form on existing objects.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
