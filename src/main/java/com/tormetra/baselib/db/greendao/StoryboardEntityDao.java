/*
 * Converts StoryboardEntity objects to and from rows of the STORYBOARD_ENTITY table for greenDAO's
 * AbstractDao, which runs the inserts, updates and queries and calls back into these methods.
 * Writes go through bindValues, which fills statement parameters 1 to 15 from the entity's fields.
 * Reads go through readEntity, which fills the fields from cursor columns offset+0 to offset+14.
 * The Properties ordinals, the bind indexes and the cursor indexes all share one column order, so
 * adding or moving a column means changing all three.
 */
package com.tormetra.baselib.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tormetra.baselib.entities.StoryboardEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "STORYBOARD_ENTITY".
*/
public class StoryboardEntityDao extends AbstractDao<StoryboardEntity, Long> {

    public static final String TABLENAME = "STORYBOARD_ENTITY";

    /**
     * Properties of entity StoryboardEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal. It is the cursor index relative to offset and one
         * less than the bind index, so Content, ordinal 2, is read at offset+2 and bound at
         * parameter 3. Only Id is marked as primary key, and its Long type lets it be null before
         * the first insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoId = new Property(1, long.class, "videoId", false, "VIDEO_ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property ImgPath = new Property(3, String.class, "imgPath", false, "IMG_PATH");
        public final static Property VoicePath = new Property(4, String.class, "voicePath", false, "VOICE_PATH");
        public final static Property VoiceDuration = new Property(5, long.class, "voiceDuration", false, "VOICE_DURATION");
        public final static Property Sort = new Property(6, int.class, "sort", false, "SORT");
        /**
         * Booleans are stored as integers: they are written as 1 or 0, and any nonzero value reads
         * back as true.
         */
        public final static Property VoiceLoad = new Property(7, boolean.class, "voiceLoad", false, "VOICE_LOAD");
        public final static Property IsJump = new Property(8, boolean.class, "isJump", false, "IS_JUMP");
        public final static Property ImgLoad = new Property(9, boolean.class, "imgLoad", false, "IMG_LOAD");
        public final static Property ImgToVideoOutPath = new Property(10, String.class, "imgToVideoOutPath", false, "IMG_TO_VIDEO_OUT_PATH");
        public final static Property VocToVideoOutPath = new Property(11, String.class, "vocToVideoOutPath", false, "VOC_TO_VIDEO_OUT_PATH");
        public final static Property DmVideoOutPath = new Property(12, String.class, "dmVideoOutPath", false, "DM_VIDEO_OUT_PATH");
        public final static Property ConvertVideoOutPath = new Property(13, String.class, "convertVideoOutPath", false, "CONVERT_VIDEO_OUT_PATH");
        public final static Property IsMaking = new Property(14, boolean.class, "isMaking", false, "IS_MAKING");
    }


    public StoryboardEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * A statement can be reused for several entities, so clearBindings first resets every
     * parameter to NULL. Without it, an entity whose content is null would be written with the
     * previous entity's content. Nullable fields are bound only when non-null, but primitive
     * fields are always bound, so a 0 or false is still written.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, StoryboardEntity entity) {
        stmt.clearBindings();
 
        // With a null id, parameter 1 stays NULL on insert, and the resulting row id is then
        // stored back by updateKeyAfterInsert.
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.videoId);
 
        String content = entity.content;
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String imgPath = entity.imgPath;
        if (imgPath != null) {
            stmt.bindString(4, imgPath);
        }
 
        String voicePath = entity.voicePath;
        if (voicePath != null) {
            stmt.bindString(5, voicePath);
        }
        stmt.bindLong(6, entity.voiceDuration);
        stmt.bindLong(7, entity.sort);
        stmt.bindLong(8, entity.voiceLoad ? 1L: 0L);
        stmt.bindLong(9, entity.isJump ? 1L: 0L);
        stmt.bindLong(10, entity.imgLoad ? 1L: 0L);
 
        String imgToVideoOutPath = entity.imgToVideoOutPath;
        if (imgToVideoOutPath != null) {
            stmt.bindString(11, imgToVideoOutPath);
        }
 
        String vocToVideoOutPath = entity.vocToVideoOutPath;
        if (vocToVideoOutPath != null) {
            stmt.bindString(12, vocToVideoOutPath);
        }
 
        String dmVideoOutPath = entity.dmVideoOutPath;
        if (dmVideoOutPath != null) {
            stmt.bindString(13, dmVideoOutPath);
        }
 
        String convertVideoOutPath = entity.convertVideoOutPath;
        if (convertVideoOutPath != null) {
            stmt.bindString(14, convertVideoOutPath);
        }
        stmt.bindLong(15, entity.isMaking ? 1L: 0L);
    }

    /**
     * Same mapping for Android's SQLiteStatement. Both overloads must keep identical indexes and
     * null handling, since greenDAO may use either one.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StoryboardEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.videoId);
 
        String content = entity.content;
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String imgPath = entity.imgPath;
        if (imgPath != null) {
            stmt.bindString(4, imgPath);
        }
 
        String voicePath = entity.voicePath;
        if (voicePath != null) {
            stmt.bindString(5, voicePath);
        }
        stmt.bindLong(6, entity.voiceDuration);
        stmt.bindLong(7, entity.sort);
        stmt.bindLong(8, entity.voiceLoad ? 1L: 0L);
        stmt.bindLong(9, entity.isJump ? 1L: 0L);
        stmt.bindLong(10, entity.imgLoad ? 1L: 0L);
 
        String imgToVideoOutPath = entity.imgToVideoOutPath;
        if (imgToVideoOutPath != null) {
            stmt.bindString(11, imgToVideoOutPath);
        }
 
        String vocToVideoOutPath = entity.vocToVideoOutPath;
        if (vocToVideoOutPath != null) {
            stmt.bindString(12, vocToVideoOutPath);
        }
 
        String dmVideoOutPath = entity.dmVideoOutPath;
        if (dmVideoOutPath != null) {
            stmt.bindString(13, dmVideoOutPath);
        }
 
        String convertVideoOutPath = entity.convertVideoOutPath;
        if (convertVideoOutPath != null) {
            stmt.bindString(14, convertVideoOutPath);
        }
        stmt.bindLong(15, entity.isMaking ? 1L: 0L);
    }

    /**
     * Reads just the key column, returning null when the column is NULL, without building an
     * entity.
     */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public final StoryboardEntity readEntity(Cursor cursor, int offset) {
        StoryboardEntity entity = new StoryboardEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from one row. Offset is where this entity's
     * columns begin: 0 for a plain query, and higher when they follow another table's columns;
     * with offset 5, for example, imgPath comes from column 8.
     */
    @Override
    public final void readEntity(Cursor cursor, StoryboardEntity entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.videoId = cursor.getLong(offset + 1);
        entity.content = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.imgPath = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.voicePath = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.voiceDuration = cursor.getLong(offset + 5);
        entity.sort = cursor.getInt(offset + 6);
        entity.voiceLoad = cursor.getShort(offset + 7) != 0;
        entity.isJump = cursor.getShort(offset + 8) != 0;
        entity.imgLoad = cursor.getShort(offset + 9) != 0;
        entity.imgToVideoOutPath = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.vocToVideoOutPath = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.dmVideoOutPath = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.convertVideoOutPath = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.isMaking = cursor.getShort(offset + 14) != 0;
     }

    /**
     * After an insert, the row id is copied into entity.id, so hasKey becomes true and a later
     * save updates this row instead of inserting another.
     */
    @Override
    protected final Long updateKeyAfterInsert(StoryboardEntity entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }
    
    @Override
    public final Long getKey(StoryboardEntity entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this reads entity.id without a null check, so the entity must not be null.
     */
    @Override
    public final boolean hasKey(StoryboardEntity entity) {
        return entity.id != null;
    }

    /**
     * Entities of this type have their fields written in place, both by updateKeyAfterInsert and
     * by the three-argument readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
