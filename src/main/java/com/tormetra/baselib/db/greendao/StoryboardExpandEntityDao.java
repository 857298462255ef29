/*
 * Converts StoryboardExpandEntity objects to and from rows of STORYBOARD_EXPAND_ENTITY for
 * greenDAO's AbstractDao, using three columns in the order id, prompt, mirrorDescription.
 * bindValues writes them to parameters 1 to 3, and readEntity reads them from offset+0 to
 * offset+2. updateKeyAfterInsert records the inserted row id in entity.id.
 */
package com.tormetra.baselib.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tormetra.baselib.entities.StoryboardExpandEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "STORYBOARD_EXPAND_ENTITY".
*/
public class StoryboardExpandEntityDao extends AbstractDao<StoryboardExpandEntity, Long> {

    public static final String TABLENAME = "STORYBOARD_EXPAND_ENTITY";

    /**
     * Properties of entity StoryboardExpandEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 2 are the cursor positions after offset and, plus one, the bind
         * indexes. All three fields are object types and may be null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Prompt = new Property(1, String.class, "prompt", false, "PROMPT");
        public final static Property MirrorDescription = new Property(2, String.class, "mirrorDescription", false, "MIRROR_DESCRIPTION");
    }


    public StoryboardExpandEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * clearBindings comes first because a statement may be reused; otherwise an entity with a null
     * prompt would be saved with the previous entity's prompt. Each field is bound only when
     * non-null, so an entity whose fields are all null writes NULL in all three columns.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, StoryboardExpandEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String prompt = entity.prompt;
        if (prompt != null) {
            stmt.bindString(2, prompt);
        }
 
        String mirrorDescription = entity.mirrorDescription;
        if (mirrorDescription != null) {
            stmt.bindString(3, mirrorDescription);
        }
    }

    /**
     * Must mirror the DatabaseStatement overload exactly, index for index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StoryboardExpandEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String prompt = entity.prompt;
        if (prompt != null) {
            stmt.bindString(2, prompt);
        }
 
        String mirrorDescription = entity.mirrorDescription;
        if (mirrorDescription != null) {
            stmt.bindString(3, mirrorDescription);
        }
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public final StoryboardExpandEntity readEntity(Cursor cursor, int offset) {
        StoryboardExpandEntity entity = new StoryboardExpandEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /**
     * Fills an existing instance. A NULL column becomes null, so prompt and mirrorDescription come
     * back as null rather than as empty strings.
     */
    @Override
    public final void readEntity(Cursor cursor, StoryboardExpandEntity entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.prompt = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.mirrorDescription = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
     }

    /**
     * Stores the inserted row id, so hasKey turns true and later saves update this row instead of
     * inserting a new one.
     */
    @Override
    protected final Long updateKeyAfterInsert(StoryboardExpandEntity entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }
    
    @Override
    public final Long getKey(StoryboardExpandEntity entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(StoryboardExpandEntity entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
