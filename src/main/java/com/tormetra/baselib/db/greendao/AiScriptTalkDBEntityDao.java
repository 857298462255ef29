/*
 * Maps AiScriptTalkDBEntity objects to rows of the AI_SCRIPT_TALK_DBENTITY table for greenDAO's
 * AbstractDao base class, which calls these methods while it runs inserts, updates and queries. On
 * a write, one of the two bindValues overloads copies the nine fields into statement parameters in
 * column order. On a read, readEntity copies cursor columns back in that same order. The Long id
 * is the primary key: updateKeyAfterInsert fills it with the new row id after an insert, and
 * getKey and hasKey hand it to the base class for updates, deletes and its identity cache.
 */
package com.tormetra.baselib.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tormetra.baselib.entities.AiScriptTalkDBEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "AI_SCRIPT_TALK_DBENTITY".
*/
public class AiScriptTalkDBEntityDao extends AbstractDao<AiScriptTalkDBEntity, Long> {

    public static final String TABLENAME = "AI_SCRIPT_TALK_DBENTITY";

    /**
     * Properties of entity AiScriptTalkDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds an ordinal, the Java type, the field name, a primary-key flag and
         * the column name. The ordinal is the cursor column read at offset plus ordinal, and it is
         * one less than the 1-based bind index used in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TalkId = new Property(1, String.class, "talkId", false, "TALK_ID");
        public final static Property SceneKey = new Property(2, String.class, "sceneKey", false, "SCENE_KEY");
        public final static Property ScriptTheme = new Property(3, String.class, "scriptTheme", false, "SCRIPT_THEME");
        public final static Property ScriptTitle = new Property(4, String.class, "scriptTitle", false, "SCRIPT_TITLE");
        public final static Property ScriptMainPerson = new Property(5, String.class, "scriptMainPerson", false, "SCRIPT_MAIN_PERSON");
        public final static Property ScriptMainKeywords = new Property(6, String.class, "scriptMainKeywords", false, "SCRIPT_MAIN_KEYWORDS");
        public final static Property ScriptWordsCount = new Property(7, int.class, "scriptWordsCount", false, "SCRIPT_WORDS_COUNT");
        public final static Property ScriptContent = new Property(8, String.class, "scriptContent", false, "SCRIPT_CONTENT");
    }


    public AiScriptTalkDBEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AiScriptTalkDBEntity entity) {
        // Statements are reused across entities. Clearing them first resets every parameter to
        // NULL, so a field skipped below because it is null cannot inherit a value bound for an
        // earlier entity.
        stmt.clearBindings();
 
        Long id = entity.id;
        // A null id leaves parameter 1 as NULL, which lets the database pick the key on insert.
        // The base class then writes that row id back through updateKeyAfterInsert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String talkId = entity.talkId;
        if (talkId != null) {
            stmt.bindString(2, talkId);
        }
 
        String sceneKey = entity.sceneKey;
        if (sceneKey != null) {
            stmt.bindString(3, sceneKey);
        }
 
        String scriptTheme = entity.scriptTheme;
        if (scriptTheme != null) {
            stmt.bindString(4, scriptTheme);
        }
 
        String scriptTitle = entity.scriptTitle;
        if (scriptTitle != null) {
            stmt.bindString(5, scriptTitle);
        }
 
        String scriptMainPerson = entity.scriptMainPerson;
        if (scriptMainPerson != null) {
            stmt.bindString(6, scriptMainPerson);
        }
 
        String scriptMainKeywords = entity.scriptMainKeywords;
        if (scriptMainKeywords != null) {
            stmt.bindString(7, scriptMainKeywords);
        }
        // scriptWordsCount is a primitive int, so it is always bound and never written as NULL.
        // For example, a count of 0 is stored as 0 at parameter 8, which matches Property ordinal
        // 7.
        stmt.bindLong(8, entity.scriptWordsCount);
 
        String scriptContent = entity.scriptContent;
        if (scriptContent != null) {
            stmt.bindString(9, scriptContent);
        }
    }

    /**
     * This overload mirrors the DatabaseStatement version above parameter for parameter. A field
     * added to or reordered in one method must be changed the same way in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AiScriptTalkDBEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String talkId = entity.talkId;
        if (talkId != null) {
            stmt.bindString(2, talkId);
        }
 
        String sceneKey = entity.sceneKey;
        if (sceneKey != null) {
            stmt.bindString(3, sceneKey);
        }
 
        String scriptTheme = entity.scriptTheme;
        if (scriptTheme != null) {
            stmt.bindString(4, scriptTheme);
        }
 
        String scriptTitle = entity.scriptTitle;
        if (scriptTitle != null) {
            stmt.bindString(5, scriptTitle);
        }
 
        String scriptMainPerson = entity.scriptMainPerson;
        if (scriptMainPerson != null) {
            stmt.bindString(6, scriptMainPerson);
        }
 
        String scriptMainKeywords = entity.scriptMainKeywords;
        if (scriptMainKeywords != null) {
            stmt.bindString(7, scriptMainKeywords);
        }
        stmt.bindLong(8, entity.scriptWordsCount);
 
        String scriptContent = entity.scriptContent;
        if (scriptContent != null) {
            stmt.bindString(9, scriptContent);
        }
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public final AiScriptTalkDBEntity readEntity(Cursor cursor, int offset) {
        AiScriptTalkDBEntity entity = new AiScriptTalkDBEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public final void readEntity(Cursor cursor, AiScriptTalkDBEntity entity, int offset) {
        // offset is the index of this entity's first column in the cursor row, so one row can hold
        // several entities' columns side by side. With offset 0, scriptContent comes from column
        // 8.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.talkId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.sceneKey = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.scriptTheme = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.scriptTitle = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.scriptMainPerson = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.scriptMainKeywords = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        // No isNull check is made here, because the field is a primitive and can never be left
        // null.
        entity.scriptWordsCount = cursor.getInt(offset + 7);
        entity.scriptContent = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
     }

    @Override
    protected final Long updateKeyAfterInsert(AiScriptTalkDBEntity entity, long rowId) {
        // Both the entity and the base class get the database row id, so after an insert the same
        // object can be updated or deleted by key.
        entity.id = rowId;
        return rowId;
    }
    
    @Override
    public final Long getKey(AiScriptTalkDBEntity entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(AiScriptTalkDBEntity entity) {
        // A null id means the entity has not been stored yet. Unlike getKey, this method reads
        // entity.id directly and so needs a non-null entity.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
