/*
 * Maps AiPicDbDataEntity objects to the 23 columns of AI_PIC_DB_DATA_ENTITY for greenDAO. The key
 * is named _id in the entity, in the Property and in the column alike, and is a nullable Long that
 * SQLite fills on insert and updateKeyAfterInsert copies back. Both bindValues overloads write
 * fields at index ordinal + 1, readEntity reads them at cursor offset + ordinal, and createTable
 * and dropTable manage the schema. The four Java booleans are stored as 1 or 0, primitive fields
 * are always bound into NOT NULL columns, and String fields may be NULL.
 */
package com.tormetra.baselib.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tormetra.baselib.entities.AiPicDbDataEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "AI_PIC_DB_DATA_ENTITY".
*/
public class AiPicDbDataEntityDao extends AbstractDao<AiPicDbDataEntity, Long> {

    /**
     * Matches the literal table name in createTable and dropTable.
     */
    public static final String TABLENAME = "AI_PIC_DB_DATA_ENTITY";

    /**
     * Properties of entity AiPicDbDataEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Unlike the key properties in AiMusicListEntityDao and AiPicCDNEntityDao, both the
         * property and the column are named _id; getKey, hasKey and updateKeyAfterInsert read and
         * write entity._id.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * promptId is a primitive long, so it is always bound and its column is NOT NULL, unlike
         * the nullable _id.
         */
        public final static Property PromptId = new Property(1, long.class, "promptId", false, "PROMPT_ID");
        public final static Property DataType = new Property(2, int.class, "dataType", false, "DATA_TYPE");
        public final static Property TalkId = new Property(3, String.class, "talkId", false, "TALK_ID");
        public final static Property PicBornState = new Property(4, int.class, "picBornState", false, "PIC_BORN_STATE");
        /**
         * Ordinals 5 to 7 and 19 are the booleans, each stored as 1 or 0.
         */
        public final static Property IsPicIllegal = new Property(5, boolean.class, "isPicIllegal", false, "IS_PIC_ILLEGAL");
        public final static Property IsPromptIllegal = new Property(6, boolean.class, "isPromptIllegal", false, "IS_PROMPT_ILLEGAL");
        public final static Property IsClipMark = new Property(7, boolean.class, "isClipMark", false, "IS_CLIP_MARK");
        public final static Property IllegalAnswer = new Property(8, String.class, "illegalAnswer", false, "ILLEGAL_ANSWER");
        public final static Property PicFilePath = new Property(9, String.class, "picFilePath", false, "PIC_FILE_PATH");
        public final static Property PicUrl = new Property(10, String.class, "picUrl", false, "PIC_URL");
        public final static Property PicBornDate = new Property(11, String.class, "picBornDate", false, "PIC_BORN_DATE");
        public final static Property PictureModelCode = new Property(12, String.class, "pictureModelCode", false, "PICTURE_MODEL_CODE");
        public final static Property PictureWidth = new Property(13, int.class, "pictureWidth", false, "PICTURE_WIDTH");
        public final static Property PictureHeight = new Property(14, int.class, "pictureHeight", false, "PICTURE_HEIGHT");
        public final static Property SizeRatio = new Property(15, String.class, "sizeRatio", false, "SIZE_RATIO");
        public final static Property PicBase64 = new Property(16, String.class, "picBase64", false, "PIC_BASE64");
        public final static Property PicPikPrompt = new Property(17, String.class, "picPikPrompt", false, "PIC_PIK_PROMPT");
        public final static Property PicPikEnPrompt = new Property(18, String.class, "picPikEnPrompt", false, "PIC_PIK_EN_PROMPT");
        public final static Property IsCheckChose = new Property(19, boolean.class, "isCheckChose", false, "IS_CHECK_CHOSE");
        public final static Property LikeType = new Property(20, int.class, "likeType", false, "LIKE_TYPE");
        public final static Property ImgType = new Property(21, int.class, "imgType", false, "IMG_TYPE");
        /**
         * Last ordinal, 22, so this field binds at index 23 and one entity spans 23 cursor
         * columns.
         */
        public final static Property TaskId = new Property(22, String.class, "taskId", false, "TASK_ID");
    }


    public AiPicDbDataEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS; false makes SQLite fail if the table
        // is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order follows ordinals 0 to 22. Every primitive-backed column is NOT NULL, and
        // each TEXT column and _id may hold NULL, matching the fields that bindValues skips when
        // null. AUTOINCREMENT keeps SQLite from reusing row ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"AI_PIC_DB_DATA_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: _id
                "\"PROMPT_ID\" INTEGER NOT NULL ," + // 1: promptId
                "\"DATA_TYPE\" INTEGER NOT NULL ," + // 2: dataType
                "\"TALK_ID\" TEXT ," + // 3: talkId
                "\"PIC_BORN_STATE\" INTEGER NOT NULL ," + // 4: picBornState
                "\"IS_PIC_ILLEGAL\" INTEGER NOT NULL ," + // 5: isPicIllegal
                "\"IS_PROMPT_ILLEGAL\" INTEGER NOT NULL ," + // 6: isPromptIllegal
                "\"IS_CLIP_MARK\" INTEGER NOT NULL ," + // 7: isClipMark
                "\"ILLEGAL_ANSWER\" TEXT ," + // 8: illegalAnswer
                "\"PIC_FILE_PATH\" TEXT ," + // 9: picFilePath
                "\"PIC_URL\" TEXT ," + // 10: picUrl
                "\"PIC_BORN_DATE\" TEXT ," + // 11: picBornDate
                "\"PICTURE_MODEL_CODE\" TEXT ," + // 12: pictureModelCode
                "\"PICTURE_WIDTH\" INTEGER NOT NULL ," + // 13: pictureWidth
                "\"PICTURE_HEIGHT\" INTEGER NOT NULL ," + // 14: pictureHeight
                "\"SIZE_RATIO\" TEXT ," + // 15: sizeRatio
                "\"PIC_BASE64\" TEXT ," + // 16: picBase64
                "\"PIC_PIK_PROMPT\" TEXT ," + // 17: picPikPrompt
                "\"PIC_PIK_EN_PROMPT\" TEXT ," + // 18: picPikEnPrompt
                "\"IS_CHECK_CHOSE\" INTEGER NOT NULL ," + // 19: isCheckChose
                "\"LIKE_TYPE\" INTEGER NOT NULL ," + // 20: likeType
                "\"IMG_TYPE\" INTEGER NOT NULL ," + // 21: imgType
                "\"TASK_ID\" TEXT);"); // 22: taskId
    }

    /** Drops the underlying database table, if it exists. */
    public static void dropTable(Database db) {
        // IF EXISTS avoids an error on a missing table; when the table exists, all stored rows are
        // discarded.
        db.execSQL("DROP TABLE IF EXISTS \"AI_PIC_DB_DATA_ENTITY\"");
    }

    /**
     * Database-layer overload; the SQLiteStatement version below binds the same fields at the same
     * indices.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AiPicDbDataEntity entity) {
        // Clearing first keeps skipped null fields NULL instead of carrying over the previous
        // entity's values if the statement is reused.
        stmt.clearBindings();
 
        // A null _id stays unbound, so the insert stores NULL and SQLite assigns the row id.
        Long _id = entity._id;
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // promptId and dataType bind without a null check at indices 2 and 3, their ordinals plus
        // one.
        stmt.bindLong(2, entity.promptId);
        stmt.bindLong(3, entity.dataType);
 
        // Like every String field here, talkId binds only when non-null; otherwise parameter 4
        // stays cleared and TALK_ID gets NULL.
        String talkId = entity.talkId;
        if (talkId != null) {
            stmt.bindString(4, talkId);
        }
        stmt.bindLong(5, entity.picBornState);
        // e.g. isPicIllegal true binds 1 at index 6 (ordinal 5); false binds 0.
        stmt.bindLong(6, entity.isPicIllegal ? 1L: 0L);
        stmt.bindLong(7, entity.isPromptIllegal ? 1L: 0L);
        stmt.bindLong(8, entity.isClipMark ? 1L: 0L);
 
        String illegalAnswer = entity.illegalAnswer;
        if (illegalAnswer != null) {
            stmt.bindString(9, illegalAnswer);
        }
 
        String picFilePath = entity.picFilePath;
        if (picFilePath != null) {
            stmt.bindString(10, picFilePath);
        }
 
        String picUrl = entity.picUrl;
        if (picUrl != null) {
            stmt.bindString(11, picUrl);
        }
 
        String picBornDate = entity.picBornDate;
        if (picBornDate != null) {
            stmt.bindString(12, picBornDate);
        }
 
        String pictureModelCode = entity.pictureModelCode;
        if (pictureModelCode != null) {
            stmt.bindString(13, pictureModelCode);
        }
        // Width and height are ints bound at 14 and 15, for ordinals 13 and 14.
        stmt.bindLong(14, entity.pictureWidth);
        stmt.bindLong(15, entity.pictureHeight);
 
        String sizeRatio = entity.sizeRatio;
        if (sizeRatio != null) {
            stmt.bindString(16, sizeRatio);
        }
 
        String picBase64 = entity.picBase64;
        if (picBase64 != null) {
            stmt.bindString(17, picBase64);
        }
 
        String picPikPrompt = entity.picPikPrompt;
        if (picPikPrompt != null) {
            stmt.bindString(18, picPikPrompt);
        }
 
        String picPikEnPrompt = entity.picPikEnPrompt;
        if (picPikEnPrompt != null) {
            stmt.bindString(19, picPikEnPrompt);
        }
        // isCheckChose, the last boolean, binds 1 or 0 at index 20 (ordinal 19).
        stmt.bindLong(20, entity.isCheckChose ? 1L: 0L);
        stmt.bindLong(21, entity.likeType);
        stmt.bindLong(22, entity.imgType);
 
        String taskId = entity.taskId;
        if (taskId != null) {
            // Index 23 is the final parameter, taskId's ordinal 22 plus one.
            stmt.bindString(23, taskId);
        }
    }

    /**
     * Must match the Database-statement overload above, field for field.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AiPicDbDataEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity._id;
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.promptId);
        stmt.bindLong(3, entity.dataType);
 
        String talkId = entity.talkId;
        if (talkId != null) {
            stmt.bindString(4, talkId);
        }
        stmt.bindLong(5, entity.picBornState);
        stmt.bindLong(6, entity.isPicIllegal ? 1L: 0L);
        stmt.bindLong(7, entity.isPromptIllegal ? 1L: 0L);
        stmt.bindLong(8, entity.isClipMark ? 1L: 0L);
 
        String illegalAnswer = entity.illegalAnswer;
        if (illegalAnswer != null) {
            stmt.bindString(9, illegalAnswer);
        }
 
        String picFilePath = entity.picFilePath;
        if (picFilePath != null) {
            stmt.bindString(10, picFilePath);
        }
 
        String picUrl = entity.picUrl;
        if (picUrl != null) {
            stmt.bindString(11, picUrl);
        }
 
        String picBornDate = entity.picBornDate;
        if (picBornDate != null) {
            stmt.bindString(12, picBornDate);
        }
 
        String pictureModelCode = entity.pictureModelCode;
        if (pictureModelCode != null) {
            stmt.bindString(13, pictureModelCode);
        }
        stmt.bindLong(14, entity.pictureWidth);
        stmt.bindLong(15, entity.pictureHeight);
 
        String sizeRatio = entity.sizeRatio;
        if (sizeRatio != null) {
            stmt.bindString(16, sizeRatio);
        }
 
        String picBase64 = entity.picBase64;
        if (picBase64 != null) {
            stmt.bindString(17, picBase64);
        }
 
        String picPikPrompt = entity.picPikPrompt;
        if (picPikPrompt != null) {
            stmt.bindString(18, picPikPrompt);
        }
 
        String picPikEnPrompt = entity.picPikEnPrompt;
        if (picPikEnPrompt != null) {
            stmt.bindString(19, picPikEnPrompt);
        }
        stmt.bindLong(20, entity.isCheckChose ? 1L: 0L);
        stmt.bindLong(21, entity.likeType);
        stmt.bindLong(22, entity.imgType);
 
        String taskId = entity.taskId;
        if (taskId != null) {
            stmt.bindString(23, taskId);
        }
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // Checks isNull first so a NULL key comes back as null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public final AiPicDbDataEntity readEntity(Cursor cursor, int offset) {
        // Fills a new entity through the three-argument overload, keeping the column mapping in
        // one method.
        AiPicDbDataEntity entity = new AiPicDbDataEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public final void readEntity(Cursor cursor, AiPicDbDataEntity entity, int offset) {
        // Each column is read at offset + ordinal; e.g. with offset 0, picUrl comes from column 10
        // and taskId from column 22. Text columns go through isNull so that NULL becomes a null
        // field.
        entity._id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        // promptId is read with getLong and no null check, relying on its NOT NULL column.
        entity.promptId = cursor.getLong(offset + 1);
        entity.dataType = cursor.getInt(offset + 2);
        entity.talkId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.picBornState = cursor.getInt(offset + 4);
        // Any non-zero stored value reads as true, so the 1 written by bindValues round-trips; the
        // same holds for the other three booleans.
        entity.isPicIllegal = cursor.getShort(offset + 5) != 0;
        entity.isPromptIllegal = cursor.getShort(offset + 6) != 0;
        entity.isClipMark = cursor.getShort(offset + 7) != 0;
        entity.illegalAnswer = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.picFilePath = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.picUrl = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.picBornDate = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.pictureModelCode = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.pictureWidth = cursor.getInt(offset + 13);
        entity.pictureHeight = cursor.getInt(offset + 14);
        entity.sizeRatio = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.picBase64 = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        entity.picPikPrompt = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        entity.picPikEnPrompt = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        entity.isCheckChose = cursor.getShort(offset + 19) != 0;
        entity.likeType = cursor.getInt(offset + 20);
        entity.imgType = cursor.getInt(offset + 21);
        entity.taskId = cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22);
     }

    @Override
    protected final Long updateKeyAfterInsert(AiPicDbDataEntity entity, long rowId) {
        // Stores the row id SQLite assigned in _id and returns it as the key, so the object now
        // carries the key that getKey and hasKey read.
        entity._id = rowId;
        return rowId;
    }
    
    @Override
    public final Long getKey(AiPicDbDataEntity entity) {
        if(entity != null) {
            // null for a null entity or for one whose _id is not yet set.
            return entity._id;
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(AiPicDbDataEntity entity) {
        // Expects a non-null entity; true once _id is set, by the caller or by
        // updateKeyAfterInsert.
        return entity._id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities of this type are mutable objects; this DAO writes into them in readEntity and
        // updateKeyAfterInsert.
        return true;
    }
    
}
