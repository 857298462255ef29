/*
 * Defines the tables of a local SQLite database file and hands out DAO sessions over it. An
 * OpenHelper subclass opens the file at SCHEMA_VERSION. On a new file its onCreate builds the
 * tables, and DevOpenHelper, when the stored version is lower, drops them and rebuilds them
 * through the same onCreate. Callers then pass the opened SQLiteDatabase to a DaoMaster, which
 * registers one DAO class per entity into daoConfigMap, and call newSession to get a DaoSession
 * over that database and config map. The helper has to open the database first, since the
 * DaoMaster constructor needs the live SQLiteDatabase.
 */
package com.tormetra.baselib.db.greendao;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * SQLiteOpenHelper stores this number in the database file. If an existing file holds a lower
     * one, say 4, the helper calls onUpgrade(db, 4, 5), so raising this constant is what triggers
     * an upgrade on installed copies. AbstractDaoMaster also receives it in the DaoMaster
     * constructor.
     */
    public static final int SCHEMA_VERSION = 5;

    /**
     * Subclasses decide how upgrades run, while onCreate is final so table creation is the same in
     * every subclass, including the rebuild that DevOpenHelper does after dropping tables.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Application application) {
            // Fixes the database file name and version for all subclasses; the null argument
            // leaves the cursor factory at the platform default.
            super(application, "ai_box_db_record.db", null, SCHEMA_VERSION);
        }
    
        @Override
        public final void onCreate(Database db) {
            // Runs only when the file has no schema yet, or after DevOpenHelper's drops, so the
            // plain CREATE TABLE statements, which fail if the table already exists, do not
            // collide with old tables.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // The false argument is the ifNotExists flag of greenDAO's generated createTable, so
            // these calls issue a plain CREATE TABLE like the raw statements around them.
            AiMusicListEntityDao.createTable(db, false);
            // A NOT NULL column rejects an insert that leaves it null, so every row here must
            // carry a value for IS_FINISH, while TEXT columns such as TASK_ID may stay null.
            db.execSQL("CREATE TABLE \"AI_MUSIC_TASK_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"TASK_ID\" TEXT,\"IS_FINISH\" INTEGER NOT NULL );");
            AiPicDbDataEntityDao.createTable(db, false);
            // This key has no AUTOINCREMENT, so SQLite may hand out an id again after a delete:
            // with rows 1 to 3, deleting row 3 lets the next insert take id 3, whereas the
            // AUTOINCREMENT tables would give 4. The caller may also set _id itself.
            db.execSQL("CREATE TABLE \"AI_SCRIPT_TALK_DBENTITY\" (\"_id\" INTEGER PRIMARY KEY UNIQUE ,\"TALK_ID\" TEXT,\"SCENE_KEY\" TEXT,\"SCRIPT_THEME\" TEXT,\"SCRIPT_TITLE\" TEXT,\"SCRIPT_MAIN_PERSON\" TEXT,\"SCRIPT_MAIN_KEYWORDS\" TEXT,\"SCRIPT_WORDS_COUNT\" INTEGER NOT NULL ,\"SCRIPT_CONTENT\" TEXT);");
            db.execSQL("CREATE TABLE \"BGM_VOICE_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"TYPE\" TEXT,\"AUDIO_TYPE\" TEXT,\"AUDIO_URL\" TEXT,\"BRIEF_INTRODUCTION\" TEXT,\"DESCRIPTION\" TEXT,\"DURATION\" INTEGER NOT NULL ,\"ICON\" TEXT,\"ID\" INTEGER NOT NULL ,\"IS_RECOMMEND\" INTEGER NOT NULL ,\"IS_PLAY\" INTEGER NOT NULL ,\"SCRIPT_CONTENT\" TEXT,\"STATUS\" INTEGER NOT NULL ,\"SPEECH_PITCH\" TEXT,\"SPEECH_EMOTION\" TEXT,\"SPEECH_SPEED\" TEXT);");
            db.execSQL("CREATE TABLE \"CROP_IMAGE_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"SOURCE_IMG_PATH\" TEXT,\"CROP_IMG_PATH\" TEXT,\"CROP_LEFT\" INTEGER NOT NULL ,\"CROP_TOP\" INTEGER NOT NULL ,\"CROP_RIGHT\" INTEGER NOT NULL ,\"CROP_BOTTOM\" INTEGER NOT NULL ,\"AI_IMG_VIDEO_TYPE_ID\" INTEGER NOT NULL ,\"SERVICE_ID\" INTEGER NOT NULL );");
            db.execSQL("CREATE TABLE \"EXAMPLE_VIDEO_DBENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"EXAMPLE_ID\" INTEGER NOT NULL ,\"VIDEO_COVER_PATH\" TEXT,\"VIDEO_COVER_URL\" TEXT,\"VIDEO_COVER_RES\" INTEGER NOT NULL ,\"EXAMPLE_VIDEO_PATH\" TEXT,\"EXAMPLE_VIDEO_URL\" TEXT,\"EXAMPLE_VIDEO_RAW_PATH\" TEXT);");
            db.execSQL("CREATE TABLE \"STORYBOARD_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"VIDEO_ID\" INTEGER NOT NULL ,\"CONTENT\" TEXT,\"IMG_PATH\" TEXT,\"VOICE_PATH\" TEXT,\"VOICE_DURATION\" INTEGER NOT NULL ,\"SORT\" INTEGER NOT NULL ,\"VOICE_LOAD\" INTEGER NOT NULL ,\"IS_JUMP\" INTEGER NOT NULL ,\"IMG_LOAD\" INTEGER NOT NULL ,\"IMG_TO_VIDEO_OUT_PATH\" TEXT,\"VOC_TO_VIDEO_OUT_PATH\" TEXT,\"DM_VIDEO_OUT_PATH\" TEXT,\"CONVERT_VIDEO_OUT_PATH\" TEXT,\"IS_MAKING\" INTEGER NOT NULL );");
            // Same key behaviour as AI_SCRIPT_TALK_DBENTITY: no AUTOINCREMENT, so ids of deleted
            // highest rows can be reused or set by the caller.
            db.execSQL("CREATE TABLE \"STORYBOARD_EXPAND_ENTITY\" (\"_id\" INTEGER PRIMARY KEY UNIQUE ,\"PROMPT\" TEXT,\"MIRROR_DESCRIPTION\" TEXT);");
            db.execSQL("CREATE TABLE \"STORYBOARD_MODIFY_TASK_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"VIDEO_ID\" INTEGER NOT NULL ,\"TASK_ID\" TEXT,\"STORYBOARD_SORT\" INTEGER NOT NULL ,\"IS_VALID\" INTEGER NOT NULL ,\"IS_ADOPT\" INTEGER NOT NULL ,\"BACK_TASK_ID\" TEXT,\"REQUEST_TYPE\" INTEGER NOT NULL ,\"MODIFY_TYPE\" INTEGER NOT NULL ,\"VIDEO_TASK_ID\" TEXT);");
            db.execSQL("CREATE TABLE \"STORYBOARD_PICTURE_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"STORYBOARD_TASK_ID\" TEXT,\"IMG_URL\" TEXT,\"IMG_ID\" INTEGER NOT NULL ,\"STATUS\" INTEGER NOT NULL ,\"DESCRIPTION\" TEXT,\"MODIFY_TYPE\" INTEGER NOT NULL );");
            TaskEntityDao.createTable(db, false);
            db.execSQL("CREATE TABLE \"VIDEO_EXCHANGE_DBENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"EX_TASK_ID\" TEXT,\"NORMAL_VIDEO_ID\" INTEGER NOT NULL ,\"DATA_TYPE\" TEXT,\"TAB_TYPE\" TEXT,\"EXCHANGE_STATE\" INTEGER NOT NULL ,\"UPLOAD_STATE\" INTEGER NOT NULL ,\"NORMAL_VIDEO_PATH\" TEXT,\"DURATION\" INTEGER NOT NULL ,\"VIDEO_WIDTH\" INTEGER NOT NULL ,\"VIDEO_HEIGHT\" INTEGER NOT NULL ,\"EXCHANGE_VIDEO_PATH\" TEXT,\"EXCHANGE_VIDEO_URL\" TEXT,\"POINTS_NEED\" INTEGER NOT NULL ,\"LIKE_STATE\" INTEGER NOT NULL ,\"ADD_TIME\" TEXT,\"FAIL_NOTES\" TEXT,\"WAIT_MIN\" INTEGER NOT NULL ,\"QUEUE_COUNT\" INTEGER NOT NULL );");
            // Another table keyed without AUTOINCREMENT, with the same reuse rule for deleted
            // highest ids.
            db.execSQL("CREATE TABLE \"VIDEO_EXPAND_ENTITY\" (\"_id\" INTEGER PRIMARY KEY UNIQUE ,\"STORYBOARD_FINISH\" INTEGER NOT NULL ,\"LAST_STORYBOARD_ID\" INTEGER NOT NULL ,\"STORYBOARD_FINISH_TIME\" INTEGER NOT NULL ,\"STORYBOARD_IMG_FINISH_TIME\" INTEGER NOT NULL ,\"STORY_TIME\" TEXT,\"STORY_LOCATION\" TEXT,\"STORY_TYPE\" TEXT);");
            db.execSQL("CREATE TABLE \"VIDEO_LIST_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"BGM_ENTITY_ID\" INTEGER NOT NULL ,\"VOICE_ENTITY_ID\" INTEGER NOT NULL ,\"TASK_ID\" TEXT,\"TITLE\" TEXT,\"DRAMA_CONTENT\" TEXT,\"VOICE_ID\" INTEGER NOT NULL ,\"BGM_ID\" INTEGER NOT NULL ,\"BGM_CONNECT_PATH\" TEXT,\"STORYBOARD_VIDEO_PATH\" TEXT,\"IN_VIDEO_PATH\" TEXT,\"OUT_VIDEO_PATH\" TEXT,\"DURATION\" TEXT,\"ADD_TIME\" TEXT,\"TAG\" TEXT,\"BOARD_FAIL\" INTEGER NOT NULL ,\"BOARD_TIME\" INTEGER NOT NULL ,\"TALK_ENTITY_ID\" INTEGER NOT NULL ,\"IS_AI_BORN\" INTEGER NOT NULL ,\"SCENE_KEY\" TEXT,\"MODEL_VAL\" INTEGER NOT NULL ,\"VIDEO_SIZE\" INTEGER NOT NULL ,\"FAIL_REASON\" TEXT,\"IS_FROM_ADJUST\" INTEGER NOT NULL ,\"HIDE_ADJUST_TIME\" TEXT,\"CHECKED\" INTEGER NOT NULL );");
            db.execSQL("CREATE TABLE \"VIDEO_ROLE_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"VIDEO_ID\" INTEGER NOT NULL ,\"ROLE\" TEXT,\"NAME\" TEXT,\"GENDER\" TEXT,\"MODEL_NAME\" TEXT,\"PUBLICITY\" TEXT);");
            AiPicCDNEntityDao.createTable(db, false);
            db.execSQL("CREATE TABLE \"PIC_DANCE_RECORD_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"TASK_ID\" TEXT,\"LOCAL_IMG_PATH\" TEXT,\"LOCAL_SERVICE_DANCE_PATH\" TEXT,\"IS_FINISH\" INTEGER NOT NULL );");
            // PROGRESS is stored as REAL, so fractional values survive, and NOT NULL means each
            // row must have one.
            db.execSQL("CREATE TABLE \"AI_PIC_ENHANCE_DB_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"STATUS\" TEXT,\"MESSAGE\" TEXT,\"TOKEN\" TEXT,\"NORMAL_FILE_URL\" TEXT,\"NORMAL_FILE_PATH\" TEXT,\"FILE_URL\" TEXT,\"FILE_PATH\" TEXT,\"ADD_TIME\" TEXT,\"PROGRESS\" REAL NOT NULL ,\"IS_DEDUCTED\" INTEGER NOT NULL );");
            db.execSQL("CREATE TABLE \"AI_PPTRESOURCE_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"IMG_URL\" TEXT,\"LOCAL_IMG_URL\" TEXT);");
            TrailerTaskEntityDao.createTable(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Protected, so only subclasses and code in this package can build this helper.
         */
        protected DevOpenHelper(Application application) {
            super(application);
        }
    
        @Override
        public final void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Every table listed below is dropped, so all stored rows are lost on any version
            // rise; the drops must come before onCreate because its CREATE TABLE statements fail
            // on tables that still exist.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            AiMusicListEntityDao.dropTable(db);
            // IF EXISTS lets the upgrade continue when a table was never created in the old
            // version instead of failing partway through the drop sequence.
            db.execSQL("DROP TABLE IF EXISTS \"AI_MUSIC_TASK_ENTITY\"");
            AiPicDbDataEntityDao.dropTable(db);
            db.execSQL("DROP TABLE IF EXISTS \"AI_SCRIPT_TALK_DBENTITY\"");
            db.execSQL("DROP TABLE IF EXISTS \"BGM_VOICE_ENTITY\"");
            db.execSQL("DROP TABLE IF EXISTS \"CROP_IMAGE_ENTITY\"");
            db.execSQL("DROP TABLE IF EXISTS \"EXAMPLE_VIDEO_DBENTITY\"");
            db.execSQL("DROP TABLE IF EXISTS \"STORYBOARD_ENTITY\"");
            db.execSQL("DROP TABLE IF EXISTS \"STORYBOARD_EXPAND_ENTITY\"");
            db.execSQL("DROP TABLE IF EXISTS \"STORYBOARD_MODIFY_TASK_ENTITY\"");
            db.execSQL("DROP TABLE IF EXISTS \"STORYBOARD_PICTURE_ENTITY\"");
            TaskEntityDao.dropTable(db);
            db.execSQL("DROP TABLE IF EXISTS \"VIDEO_EXCHANGE_DBENTITY\"");
            db.execSQL("DROP TABLE IF EXISTS \"VIDEO_EXPAND_ENTITY\"");
            db.execSQL("DROP TABLE IF EXISTS \"VIDEO_LIST_ENTITY\"");
            db.execSQL("DROP TABLE IF EXISTS \"VIDEO_ROLE_ENTITY\"");
            db.execSQL("DROP TABLE IF EXISTS \"AI_PIC_CDNENTITY\"");
            db.execSQL("DROP TABLE IF EXISTS \"PIC_DANCE_RECORD_ENTITY\"");
            db.execSQL("DROP TABLE IF EXISTS \"AI_PIC_ENHANCE_DB_ENTITY\"");
            db.execSQL("DROP TABLE IF EXISTS \"AI_PPTRESOURCE_ENTITY\"");
            TrailerTaskEntityDao.dropTable(db);
            // Rebuilds the tables empty at the new version, reusing the same statements as a fresh
            // install.
            onCreate(db);
        }
    }
    
    /**
     * Takes the raw platform database, usually from an OpenHelper, and wraps it in
     * StandardDatabase so the DAOs work through greenDAO's Database interface.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        // Each registerDaoClass call adds a config for that DAO to daoConfigMap; a DAO class left
        // out of this list gets no config, so sessions made below would not include it.
        registerDaoClass(AiMusicListEntityDao.class);
        registerDaoClass(AiMusicTaskEntityDao.class);
        registerDaoClass(AiPicDbDataEntityDao.class);
        registerDaoClass(AiScriptTalkDBEntityDao.class);
        registerDaoClass(BgmVoiceEntityDao.class);
        registerDaoClass(CropImageEntityDao.class);
        registerDaoClass(ExampleVideoDBEntityDao.class);
        registerDaoClass(StoryboardEntityDao.class);
        registerDaoClass(StoryboardExpandEntityDao.class);
        registerDaoClass(StoryboardModifyTaskEntityDao.class);
        registerDaoClass(StoryboardPictureEntityDao.class);
        registerDaoClass(TaskEntityDao.class);
        registerDaoClass(VideoExchangeDBEntityDao.class);
        registerDaoClass(VideoExpandEntityDao.class);
        registerDaoClass(VideoListEntityDao.class);
        registerDaoClass(VideoRoleEntityDao.class);
        registerDaoClass(AiPicCDNEntityDao.class);
        registerDaoClass(ZaltaRelRecordEntityDao.class);
        registerDaoClass(SyroLinDbEntityDao.class);
        registerDaoClass(ElvoLiaResourceEntityDao.class);
        registerDaoClass(TrailerTaskEntityDao.class);
    }
    
    @Override
    public final DaoSession newSession() {
        // The Session identity scope caches entities by key within one DaoSession, so loading the
        // same row twice in that session returns the same object rather than a fresh copy.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public final AbstractDaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity scope, for example IdentityScopeType.None to skip the
        // per-session entity cache; the database and daoConfigMap are the same ones the default
        // session uses.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
