/*
 * Converts AiMusicListEntity objects to and from rows of the AI_MUSIC_LIST_ENTITY SQLite table for
 * greenDAO's AbstractDao. Properties gives each of the 27 columns an ordinal and a column name,
 * and createTable and dropTable manage the schema. The two bindValues methods copy an entity's
 * fields into a prepared statement, and readKey and readEntity copy a cursor row back into an
 * entity. The nullable Long id is the key: left null, SQLite assigns a row id, which
 * updateKeyAfterInsert then writes into the entity. The column order in createTable, the Property
 * ordinals, the bind indices and the cursor offsets all describe one layout and must change
 * together.
 */
package com.tormetra.baselib.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tormetra.baselib.entities.AiMusicListEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "AI_MUSIC_LIST_ENTITY".
*/
public class AiMusicListEntityDao extends AbstractDao<AiMusicListEntity, Long> {

    /**
     * Matches the literal table name in the CREATE and DROP statements below; changing one without
     * the others points the DAO at a different table.
     */
    public static final String TABLENAME = "AI_MUSIC_LIST_ENTITY";

    /**
     * Properties of entity AiMusicListEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes (ordinal, Java type, property name, primary-key flag, column name).
         * The ordinal is the zero-based cursor offset used by readEntity, and the bind index in
         * bindValues is ordinal + 1; e.g. AudioSize has ordinal 5, is read at offset + 5 and bound
         * at index 6. Id is the only property flagged as primary key, with column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskId = new Property(1, String.class, "taskId", false, "TASK_ID");
        /**
         * The property name keeps the entity field's underscore (music_id) while the column is
         * MUSIC_ID, so queries should go through this constant rather than a hand-typed name.
         */
        public final static Property Music_id = new Property(2, int.class, "music_id", false, "MUSIC_ID");
        public final static Property MusicType = new Property(3, int.class, "musicType", false, "MUSIC_TYPE");
        public final static Property AudioUrl = new Property(4, String.class, "audioUrl", false, "AUDIO_URL");
        public final static Property AudioSize = new Property(5, String.class, "audioSize", false, "AUDIO_SIZE");
        public final static Property CoverUrl = new Property(6, String.class, "coverUrl", false, "COVER_URL");
        public final static Property LocalAudioUrl = new Property(7, String.class, "localAudioUrl", false, "LOCAL_AUDIO_URL");
        public final static Property LocalCoverUrl = new Property(8, String.class, "localCoverUrl", false, "LOCAL_COVER_URL");
        public final static Property MusicName = new Property(9, String.class, "musicName", false, "MUSIC_NAME");
        public final static Property MusicInspiration = new Property(10, String.class, "musicInspiration", false, "MUSIC_INSPIRATION");
        public final static Property MusicDesc = new Property(11, String.class, "musicDesc", false, "MUSIC_DESC");
        public final static Property MusicWords = new Property(12, String.class, "musicWords", false, "MUSIC_WORDS");
        /**
         * Java booleans map to INTEGER NOT NULL columns holding 1 or 0; see bindValues and
         * readEntity for the conversion both ways.
         */
        public final static Property AudioIsLoad = new Property(13, boolean.class, "audioIsLoad", false, "AUDIO_IS_LOAD");
        public final static Property CoverIsLoad = new Property(14, boolean.class, "coverIsLoad", false, "COVER_IS_LOAD");
        public final static Property Status = new Property(15, int.class, "status", false, "STATUS");
        public final static Property CanRetry = new Property(16, int.class, "canRetry", false, "CAN_RETRY");
        public final static Property FailReason = new Property(17, String.class, "failReason", false, "FAIL_REASON");
        public final static Property TaskStatus = new Property(18, int.class, "taskStatus", false, "TASK_STATUS");
        public final static Property MusicLikeState = new Property(19, int.class, "musicLikeState", false, "MUSIC_LIKE_STATE");
        public final static Property SongWordsLikeState = new Property(20, int.class, "songWordsLikeState", false, "SONG_WORDS_LIKE_STATE");
        public final static Property MusicSecDuration = new Property(21, int.class, "musicSecDuration", false, "MUSIC_SEC_DURATION");
        public final static Property MusicSelectTypeName = new Property(22, String.class, "musicSelectTypeName", false, "MUSIC_SELECT_TYPE_NAME");
        public final static Property MusicSelectSex = new Property(23, String.class, "musicSelectSex", false, "MUSIC_SELECT_SEX");
        public final static Property MusicSelectEmotionName = new Property(24, String.class, "musicSelectEmotionName", false, "MUSIC_SELECT_EMOTION_NAME");
        public final static Property MusicSelectInstrumentsName = new Property(25, String.class, "musicSelectInstrumentsName", false, "MUSIC_SELECT_INSTRUMENTS_NAME");
        /**
         * Last ordinal, 26, so one entity spans 27 cursor columns starting at offset, and this
         * field binds at index 27.
         */
        public final static Property MusicSelectRhythmName = new Property(26, String.class, "musicSelectRhythmName", false, "MUSIC_SELECT_RHYTHM_NAME");
    }


    /**
     * Built by greenDAO's session with the config that carries this table's column metadata; the
     * class declares no fields of its own.
     */
    public AiMusicListEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a repeated
        // call does nothing; with false SQLite rejects the statement when the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order follows Property ordinals 0 to 26. _id is INTEGER PRIMARY KEY
        // AUTOINCREMENT, so a NULL id on insert gets a fresh row id that SQLite does not reuse
        // after deletes. Columns backed by Java primitives are NOT NULL because bindValues always
        // binds them; TEXT columns and _id may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"AI_MUSIC_LIST_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"TASK_ID\" TEXT ," + // 1: taskId
                "\"MUSIC_ID\" INTEGER NOT NULL ," + // 2: music_id
                "\"MUSIC_TYPE\" INTEGER NOT NULL ," + // 3: musicType
                "\"AUDIO_URL\" TEXT ," + // 4: audioUrl
                "\"AUDIO_SIZE\" TEXT ," + // 5: audioSize
                "\"COVER_URL\" TEXT ," + // 6: coverUrl
                "\"LOCAL_AUDIO_URL\" TEXT ," + // 7: localAudioUrl
                "\"LOCAL_COVER_URL\" TEXT ," + // 8: localCoverUrl
                "\"MUSIC_NAME\" TEXT ," + // 9: musicName
                "\"MUSIC_INSPIRATION\" TEXT ," + // 10: musicInspiration
                "\"MUSIC_DESC\" TEXT ," + // 11: musicDesc
                "\"MUSIC_WORDS\" TEXT ," + // 12: musicWords
                "\"AUDIO_IS_LOAD\" INTEGER NOT NULL ," + // 13: audioIsLoad
                "\"COVER_IS_LOAD\" INTEGER NOT NULL ," + // 14: coverIsLoad
                "\"STATUS\" INTEGER NOT NULL ," + // 15: status
                "\"CAN_RETRY\" INTEGER NOT NULL ," + // 16: canRetry
                "\"FAIL_REASON\" TEXT ," + // 17: failReason
                "\"TASK_STATUS\" INTEGER NOT NULL ," + // 18: taskStatus
                "\"MUSIC_LIKE_STATE\" INTEGER NOT NULL ," + // 19: musicLikeState
                "\"SONG_WORDS_LIKE_STATE\" INTEGER NOT NULL ," + // 20: songWordsLikeState
                "\"MUSIC_SEC_DURATION\" INTEGER NOT NULL ," + // 21: musicSecDuration
                "\"MUSIC_SELECT_TYPE_NAME\" TEXT ," + // 22: musicSelectTypeName
                "\"MUSIC_SELECT_SEX\" TEXT ," + // 23: musicSelectSex
                "\"MUSIC_SELECT_EMOTION_NAME\" TEXT ," + // 24: musicSelectEmotionName
                "\"MUSIC_SELECT_INSTRUMENTS_NAME\" TEXT ," + // 25: musicSelectInstrumentsName
                "\"MUSIC_SELECT_RHYTHM_NAME\" TEXT);"); // 26: musicSelectRhythmName
    }

    /** Drops the underlying database table, if it exists. */
    public static void dropTable(Database db) {
        // IF EXISTS makes this harmless when the table is absent; when it exists, every stored row
        // is lost with it.
        db.execSQL("DROP TABLE IF EXISTS \"AI_MUSIC_LIST_ENTITY\"");
    }

    /**
     * Fills greenDAO's Database-layer statement; the SQLiteStatement overload below must bind the
     * same fields at the same indices.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AiMusicListEntity entity) {
        // Clears values left from a previous entity: a null field is then left unbound, which
        // SQLite stores as NULL, instead of inheriting the last entity's value when a statement is
        // reused.
        stmt.clearBindings();
 
        // A null id stays unbound, so the insert stores NULL in _id and SQLite picks the row id; a
        // set id is written as given.
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // String fields bind only when non-null; e.g. a null taskId leaves parameter 2 unbound and
        // the TASK_ID column gets NULL.
        String taskId = entity.taskId;
        if (taskId != null) {
            stmt.bindString(2, taskId);
        }
        // Primitive fields bind with no null check, so their NOT NULL columns always receive a
        // value.
        stmt.bindLong(3, entity.music_id);
        stmt.bindLong(4, entity.musicType);
 
        String audioUrl = entity.audioUrl;
        if (audioUrl != null) {
            stmt.bindString(5, audioUrl);
        }
 
        String audioSize = entity.audioSize;
        if (audioSize != null) {
            stmt.bindString(6, audioSize);
        }
 
        String coverUrl = entity.coverUrl;
        if (coverUrl != null) {
            stmt.bindString(7, coverUrl);
        }
 
        String localAudioUrl = entity.localAudioUrl;
        if (localAudioUrl != null) {
            stmt.bindString(8, localAudioUrl);
        }
 
        String localCoverUrl = entity.localCoverUrl;
        if (localCoverUrl != null) {
            stmt.bindString(9, localCoverUrl);
        }
 
        String musicName = entity.musicName;
        if (musicName != null) {
            stmt.bindString(10, musicName);
        }
 
        String musicInspiration = entity.musicInspiration;
        if (musicInspiration != null) {
            stmt.bindString(11, musicInspiration);
        }
 
        String musicDesc = entity.musicDesc;
        if (musicDesc != null) {
            stmt.bindString(12, musicDesc);
        }
 
        String musicWords = entity.musicWords;
        if (musicWords != null) {
            stmt.bindString(13, musicWords);
        }
        // Booleans are stored as 1 or 0; e.g. audioIsLoad true binds 1 at index 14, the column
        // with ordinal 13.
        stmt.bindLong(14, entity.audioIsLoad ? 1L: 0L);
        stmt.bindLong(15, entity.coverIsLoad ? 1L: 0L);
        stmt.bindLong(16, entity.status);
        stmt.bindLong(17, entity.canRetry);
 
        String failReason = entity.failReason;
        if (failReason != null) {
            stmt.bindString(18, failReason);
        }
        stmt.bindLong(19, entity.taskStatus);
        stmt.bindLong(20, entity.musicLikeState);
        stmt.bindLong(21, entity.songWordsLikeState);
        stmt.bindLong(22, entity.musicSecDuration);
 
        String musicSelectTypeName = entity.musicSelectTypeName;
        if (musicSelectTypeName != null) {
            stmt.bindString(23, musicSelectTypeName);
        }
 
        String musicSelectSex = entity.musicSelectSex;
        if (musicSelectSex != null) {
            stmt.bindString(24, musicSelectSex);
        }
 
        String musicSelectEmotionName = entity.musicSelectEmotionName;
        if (musicSelectEmotionName != null) {
            stmt.bindString(25, musicSelectEmotionName);
        }
 
        String musicSelectInstrumentsName = entity.musicSelectInstrumentsName;
        if (musicSelectInstrumentsName != null) {
            stmt.bindString(26, musicSelectInstrumentsName);
        }
 
        String musicSelectRhythmName = entity.musicSelectRhythmName;
        if (musicSelectRhythmName != null) {
            // Index 27 is the final parameter, musicSelectRhythmName's ordinal 26 plus one.
            stmt.bindString(27, musicSelectRhythmName);
        }
    }

    /**
     * Same mapping for Android's raw SQLiteStatement; any column change has to be made here and in
     * the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AiMusicListEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String taskId = entity.taskId;
        if (taskId != null) {
            stmt.bindString(2, taskId);
        }
        stmt.bindLong(3, entity.music_id);
        stmt.bindLong(4, entity.musicType);
 
        String audioUrl = entity.audioUrl;
        if (audioUrl != null) {
            stmt.bindString(5, audioUrl);
        }
 
        String audioSize = entity.audioSize;
        if (audioSize != null) {
            stmt.bindString(6, audioSize);
        }
 
        String coverUrl = entity.coverUrl;
        if (coverUrl != null) {
            stmt.bindString(7, coverUrl);
        }
 
        String localAudioUrl = entity.localAudioUrl;
        if (localAudioUrl != null) {
            stmt.bindString(8, localAudioUrl);
        }
 
        String localCoverUrl = entity.localCoverUrl;
        if (localCoverUrl != null) {
            stmt.bindString(9, localCoverUrl);
        }
 
        String musicName = entity.musicName;
        if (musicName != null) {
            stmt.bindString(10, musicName);
        }
 
        String musicInspiration = entity.musicInspiration;
        if (musicInspiration != null) {
            stmt.bindString(11, musicInspiration);
        }
 
        String musicDesc = entity.musicDesc;
        if (musicDesc != null) {
            stmt.bindString(12, musicDesc);
        }
 
        String musicWords = entity.musicWords;
        if (musicWords != null) {
            stmt.bindString(13, musicWords);
        }
        stmt.bindLong(14, entity.audioIsLoad ? 1L: 0L);
        stmt.bindLong(15, entity.coverIsLoad ? 1L: 0L);
        stmt.bindLong(16, entity.status);
        stmt.bindLong(17, entity.canRetry);
 
        String failReason = entity.failReason;
        if (failReason != null) {
            stmt.bindString(18, failReason);
        }
        stmt.bindLong(19, entity.taskStatus);
        stmt.bindLong(20, entity.musicLikeState);
        stmt.bindLong(21, entity.songWordsLikeState);
        stmt.bindLong(22, entity.musicSecDuration);
 
        String musicSelectTypeName = entity.musicSelectTypeName;
        if (musicSelectTypeName != null) {
            stmt.bindString(23, musicSelectTypeName);
        }
 
        String musicSelectSex = entity.musicSelectSex;
        if (musicSelectSex != null) {
            stmt.bindString(24, musicSelectSex);
        }
 
        String musicSelectEmotionName = entity.musicSelectEmotionName;
        if (musicSelectEmotionName != null) {
            stmt.bindString(25, musicSelectEmotionName);
        }
 
        String musicSelectInstrumentsName = entity.musicSelectInstrumentsName;
        if (musicSelectInstrumentsName != null) {
            stmt.bindString(26, musicSelectInstrumentsName);
        }
 
        String musicSelectRhythmName = entity.musicSelectRhythmName;
        if (musicSelectRhythmName != null) {
            stmt.bindString(27, musicSelectRhythmName);
        }
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // The key is the entity's first column; isNull is checked first so a NULL key comes back
        // as null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public final AiMusicListEntity readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the three-argument overload, so the column
        // mapping lives in one place.
        AiMusicListEntity entity = new AiMusicListEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public final void readEntity(Cursor cursor, AiMusicListEntity entity, int offset) {
        // offset is the cursor column where this entity's columns begin, so every index is offset
        // + ordinal; e.g. with offset 0, musicName is read from column 9. Nullable columns are
        // checked with isNull so that NULL becomes a null field.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.taskId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        // Primitive fields are read without a null check, relying on their NOT NULL columns.
        entity.music_id = cursor.getInt(offset + 2);
        entity.musicType = cursor.getInt(offset + 3);
        entity.audioUrl = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.audioSize = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.coverUrl = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.localAudioUrl = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.localCoverUrl = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.musicName = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.musicInspiration = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.musicDesc = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.musicWords = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        // Any non-zero stored value reads as true, so the 1 written by bindValues round-trips to
        // true.
        entity.audioIsLoad = cursor.getShort(offset + 13) != 0;
        entity.coverIsLoad = cursor.getShort(offset + 14) != 0;
        entity.status = cursor.getInt(offset + 15);
        entity.canRetry = cursor.getInt(offset + 16);
        entity.failReason = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        entity.taskStatus = cursor.getInt(offset + 18);
        entity.musicLikeState = cursor.getInt(offset + 19);
        entity.songWordsLikeState = cursor.getInt(offset + 20);
        entity.musicSecDuration = cursor.getInt(offset + 21);
        entity.musicSelectTypeName = cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22);
        entity.musicSelectSex = cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23);
        entity.musicSelectEmotionName = cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24);
        entity.musicSelectInstrumentsName = cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25);
        entity.musicSelectRhythmName = cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26);
     }

    @Override
    protected final Long updateKeyAfterInsert(AiMusicListEntity entity, long rowId) {
        // After an insert greenDAO passes in the row id SQLite assigned; storing it in id gives
        // the object the key that getKey and hasKey read, and the same value is returned as the
        // key.
        entity.id = rowId;
        return rowId;
    }
    
    @Override
    public final Long getKey(AiMusicListEntity entity) {
        // Returns null both for a null entity and for one not yet inserted, whose id is still
        // null.
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(AiMusicListEntity entity) {
        // Expects a non-null entity; true once id is set, whether by the caller or by
        // updateKeyAfterInsert.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities of this type are mutable objects; this DAO writes into them in readEntity and
        // updateKeyAfterInsert.
        return true;
    }
    
}
