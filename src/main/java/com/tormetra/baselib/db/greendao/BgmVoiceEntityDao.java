/*
 * Maps BgmVoiceEntity objects to rows of BGM_VOICE_ENTITY for greenDAO's AbstractDao base class,
 * which calls these methods during inserts, updates and queries. The two bindValues overloads
 * write sixteen fields as parameters 1 to 16, and readEntity reads them back from cursor columns
 * offset plus 0 to 15 in the same order. Two different identifiers are stored: the nullable Long
 * _id is the table's primary key, which updateKeyAfterInsert fills and getKey and hasKey report,
 * while the int id is an ordinary column with no key role here. The boolean isPlay is stored as an
 * integer, 1 or 0.
 */
package com.tormetra.baselib.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tormetra.baselib.entities.BgmVoiceEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BGM_VOICE_ENTITY".
*/
public class BgmVoiceEntityDao extends AbstractDao<BgmVoiceEntity, Long> {

    public static final String TABLENAME = "BGM_VOICE_ENTITY";

    /**
     * Properties of entity BgmVoiceEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _id (column "_id") is the primary key the DAO uses. Id at ordinal 8 maps the separate
         * int field id to the plain column ID, and the two must not be confused when building
         * queries.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property AudioType = new Property(2, String.class, "audioType", false, "AUDIO_TYPE");
        public final static Property AudioUrl = new Property(3, String.class, "audioUrl", false, "AUDIO_URL");
        public final static Property BriefIntroduction = new Property(4, String.class, "briefIntroduction", false, "BRIEF_INTRODUCTION");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Duration = new Property(6, int.class, "duration", false, "DURATION");
        public final static Property Icon = new Property(7, String.class, "icon", false, "ICON");
        public final static Property Id = new Property(8, int.class, "id", false, "ID");
        public final static Property IsRecommend = new Property(9, int.class, "isRecommend", false, "IS_RECOMMEND");
        public final static Property IsPlay = new Property(10, boolean.class, "isPlay", false, "IS_PLAY");
        public final static Property ScriptContent = new Property(11, String.class, "scriptContent", false, "SCRIPT_CONTENT");
        public final static Property Status = new Property(12, int.class, "status", false, "STATUS");
        public final static Property SpeechPitch = new Property(13, String.class, "speechPitch", false, "SPEECH_PITCH");
        public final static Property SpeechEmotion = new Property(14, String.class, "speechEmotion", false, "SPEECH_EMOTION");
        public final static Property SpeechSpeed = new Property(15, String.class, "speechSpeed", false, "SPEECH_SPEED");
    }


    public BgmVoiceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BgmVoiceEntity entity) {
        // Clearing first resets every parameter to NULL, so a null string skipped below cannot
        // carry over a value bound for a previously written entity.
        stmt.clearBindings();
 
        Long _id = entity._id;
        // A null _id leaves the key parameter NULL so the insert gets a new row id, which
        // updateKeyAfterInsert then copies into the entity.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String type = entity.type;
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String audioType = entity.audioType;
        if (audioType != null) {
            stmt.bindString(3, audioType);
        }
 
        String audioUrl = entity.audioUrl;
        if (audioUrl != null) {
            stmt.bindString(4, audioUrl);
        }
 
        String briefIntroduction = entity.briefIntroduction;
        if (briefIntroduction != null) {
            stmt.bindString(5, briefIntroduction);
        }
 
        String description = entity.description;
        if (description != null) {
            stmt.bindString(6, description);
        }
        // duration, id, isRecommend and status are primitives, so they are always bound and never
        // written as NULL.
        stmt.bindLong(7, entity.duration);
 
        String icon = entity.icon;
        if (icon != null) {
            stmt.bindString(8, icon);
        }
        stmt.bindLong(9, entity.id);
        stmt.bindLong(10, entity.isRecommend);
        // The boolean becomes an integer, 1L for true and 0L for false, and readEntity turns any
        // non-zero value back into true.
        stmt.bindLong(11, entity.isPlay ? 1L: 0L);
 
        String scriptContent = entity.scriptContent;
        if (scriptContent != null) {
            stmt.bindString(12, scriptContent);
        }
        stmt.bindLong(13, entity.status);
 
        String speechPitch = entity.speechPitch;
        if (speechPitch != null) {
            stmt.bindString(14, speechPitch);
        }
 
        String speechEmotion = entity.speechEmotion;
        if (speechEmotion != null) {
            stmt.bindString(15, speechEmotion);
        }
 
        String speechSpeed = entity.speechSpeed;
        if (speechSpeed != null) {
            stmt.bindString(16, speechSpeed);
        }
    }

    /**
     * This overload mirrors the DatabaseStatement version parameter for parameter. Both must be
     * changed together, or the two statement types would write different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BgmVoiceEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity._id;
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String type = entity.type;
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String audioType = entity.audioType;
        if (audioType != null) {
            stmt.bindString(3, audioType);
        }
 
        String audioUrl = entity.audioUrl;
        if (audioUrl != null) {
            stmt.bindString(4, audioUrl);
        }
 
        String briefIntroduction = entity.briefIntroduction;
        if (briefIntroduction != null) {
            stmt.bindString(5, briefIntroduction);
        }
 
        String description = entity.description;
        if (description != null) {
            stmt.bindString(6, description);
        }
        stmt.bindLong(7, entity.duration);
 
        String icon = entity.icon;
        if (icon != null) {
            stmt.bindString(8, icon);
        }
        stmt.bindLong(9, entity.id);
        stmt.bindLong(10, entity.isRecommend);
        stmt.bindLong(11, entity.isPlay ? 1L: 0L);
 
        String scriptContent = entity.scriptContent;
        if (scriptContent != null) {
            stmt.bindString(12, scriptContent);
        }
        stmt.bindLong(13, entity.status);
 
        String speechPitch = entity.speechPitch;
        if (speechPitch != null) {
            stmt.bindString(14, speechPitch);
        }
 
        String speechEmotion = entity.speechEmotion;
        if (speechEmotion != null) {
            stmt.bindString(15, speechEmotion);
        }
 
        String speechSpeed = entity.speechSpeed;
        if (speechSpeed != null) {
            stmt.bindString(16, speechSpeed);
        }
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // Only the first column at offset is read, because the primary key is property ordinal 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public final BgmVoiceEntity readEntity(Cursor cursor, int offset) {
        BgmVoiceEntity entity = new BgmVoiceEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public final void readEntity(Cursor cursor, BgmVoiceEntity entity, int offset) {
        // offset is the position of this entity's first column in the cursor row. With offset 0,
        // speechSpeed comes from column 15, one below its bind index 16.
        entity._id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.type = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.audioType = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.audioUrl = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.briefIntroduction = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.description = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.duration = cursor.getInt(offset + 6);
        entity.icon = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        // This fills the int field id from column offset plus 8. It does not touch the primary
        // key, which lives in _id.
        entity.id = cursor.getInt(offset + 8);
        entity.isRecommend = cursor.getInt(offset + 9);
        // For example, a stored 1 gives getShort 1, and 1 != 0 yields true. A stored 0 gives
        // false.
        entity.isPlay = cursor.getShort(offset + 10) != 0;
        entity.scriptContent = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.status = cursor.getInt(offset + 12);
        entity.speechPitch = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.speechEmotion = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.speechSpeed = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
     }

    @Override
    protected final Long updateKeyAfterInsert(BgmVoiceEntity entity, long rowId) {
        // The row id goes into _id, not into the int field id, so id keeps whatever value the
        // caller set.
        entity._id = rowId;
        return rowId;
    }
    
    @Override
    public final Long getKey(BgmVoiceEntity entity) {
        // Returns null for a null entity, and for an entity that has not been inserted yet.
        if(entity != null) {
            return entity._id;
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(BgmVoiceEntity entity) {
        // The entity must not be null, since its _id field is read directly.
        return entity._id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
