/*
 * Migrates greenDAO tables to a new schema while keeping existing rows. Each migrate method first
 * makes sure its table exists. It then copies the columns that the entity config shares with the
 * live table into a "<table>_TEMP" table, drops the original, recreates it from a fixed CREATE
 * statement, and copies the matching columns back. createTempTables and restoreDataFromTemp must
 * run in that order with the same DAO classes, because the restore reads the _TEMP table that the
 * first call built. Column matching relies on queryColumnNames, which reads column names from a
 * one-row SELECT. A lazily opened static DaoSession serves plain loads of AiPicDbDataEntity rows.
 */
package com.tormetra.baselib.mgr;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.tormetra.baselib.db.greendao.AiMusicListEntityDao;
import com.tormetra.baselib.db.greendao.AiPicDbDataEntityDao;
import com.tormetra.baselib.db.greendao.DaoSession;
import com.tormetra.baselib.db.greendao.TaskEntityDao;
import com.tormetra.baselib.db.greendao.TrailerTaskEntityDao;
import com.tormetra.baselib.entities.AiPicDbDataEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import json.JsonHelper;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDao  数据库升级
 */
public class DaoMigrationHelper  implements Serializable {

    /**
     * Shared by every caller of getDaoSession and null until its first call; being public, it can
     * also be assigned directly from outside.
     */
    public static DaoSession daoSession; //greendao

    /**
     * 创建临时表
     * @param db
     * @param daoClasses
     */
    @SafeVarargs
    public static void createTempTables(final Database db, final Class<? extends AbstractDao<?, ?>>... daoClasses) {
        JsonHelper helper = new JsonHelper();
        // For each DAO class, builds a _TEMP table that holds only the entity columns already
        // present in the live table, then copies those columns across. Example: if the entity has
        // _id, TASK_ID and STATUS but the old table has only _id and TASK_ID, the temp table gets
        // _id and TASK_ID and STATUS is skipped.
        for (int i = 0; i < daoClasses.length; i++) {
            DaoConfig daoConfig = new DaoConfig(db, daoClasses[i]);

            String tableName = daoConfig.tablename;
            // TASK_ENTITY becomes TASK_ENTITY_TEMP; restoreDataFromTemp derives the same name, so
            // both suffixes must stay in step.
            String tempTableName = daoConfig.tablename.concat("_TEMP");
            // Kept columns in entity order; the same list is used on both sides of the INSERT so
            // the selected values line up with the target columns.
            List<String> properties = new ArrayList<>();

            StringBuilder createTableStringBuilder = new StringBuilder();

            createTableStringBuilder.append("CREATE TABLE ").append(tempTableName).append(" (");

            // Empty before the first kept column so the column list has no leading comma.
            String comma = "";
            for (int j = 0; j < daoConfig.properties.length; j++) {
                String columnName = daoConfig.properties[j].columnName;
                // Checks against the live table, not the temp one, because only columns that exist
                // there can be selected in the copy below.
                List<String> queryColumnNames = queryColumnNames(db, tableName);
                if (queryColumnNames.contains(columnName)) {
                    properties.add(columnName);

                    String type = null;

                    try {
                        // getSqlType throws for Java types it does not map; the exception is only
                        // printed here, so the migration carries on.
                        type = getSqlType(daoConfig.properties[j].type);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                    createTableStringBuilder.append(comma).append(columnName).append(" ").append(type);

                    // Carries the primary-key flag over so the temp table keeps the same key
                    // column.
                    if (daoConfig.properties[j].primaryKey) {
                        createTableStringBuilder.append(" PRIMARY KEY");
                    }

                    comma = ",";
                }
            }
            createTableStringBuilder.append(");");
            db.execSQL(createTableStringBuilder.toString());

            StringBuilder insertTableStringBuilder = new StringBuilder();

            // INSERT ... SELECT with one column list on both sides copies every row's shared
            // columns in a single statement.
            insertTableStringBuilder.append("INSERT INTO ").append(tempTableName).append(" (");
            insertTableStringBuilder.append(TextUtils.join(",", properties));
            insertTableStringBuilder.append(") SELECT ");
            insertTableStringBuilder.append(TextUtils.join(",", properties));
            insertTableStringBuilder.append(" FROM ").append(tableName).append(";");

            db.execSQL(insertTableStringBuilder.toString());
        }
    }

    public static AiPicDbDataEntityDao getAiPicDbDataEntityDao() {
        return getDaoSession().getAiPicDbDataEntityDao();
    }

    /**
     * 获取数据库字段
     *
     * @param db
     * @param tableName
     * @return
     */
    public static ArrayList<String> queryColumnNames(Database db, String tableName) {
        // Starts empty, so a failed query returns an empty list rather than null, and callers then
        // treat every column as absent.
        ArrayList<String> columnNames = new ArrayList<>();
        try {
            // Query the table to get column names
            try (Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + " limit 1", null)) {
                if (cursor != null) {
                    columnNames = new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
                }
            }
        } catch (Exception e) {

            // A missing table makes rawQuery throw; the error is logged with the table name as the
            // tag and the empty list is returned.
            Log.v(tableName, e.getMessage(), e);
            e.printStackTrace();
        }

        return columnNames;
    }

    /**
     * Opens a writable database on the tracked application the first time it is called and reuses
     * the same session after that.
     */
    public static DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
        }
        return daoSession;
    }

    /**
     * createTable with true only creates the table when it is missing, so the SELECT inside
     * createTempTables also works on a fresh database; the temp copy, drop, recreate and restore
     * steps then follow in that order.
     */
    public static void migrateAiMusicListEntity(Database db) {
        AiMusicListEntityDao.createTable(db, true);
        createTempTables(db, AiMusicListEntityDao.class);
        AiMusicListEntityDao.dropTable(db);
        // 创建即将修改的结构
        String sql = "CREATE TABLE IF NOT EXISTS \"AI_MUSIC_LIST_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"TASK_ID\" TEXT,\"MUSIC_ID\" INTEGER DEFAULT 0 ,\"MUSIC_TYPE\" INTEGER DEFAULT 0 ,\"AUDIO_URL\" TEXT,\"AUDIO_SIZE\" TEXT,\"COVER_URL\" TEXT,\"LOCAL_AUDIO_URL\" TEXT,\"LOCAL_COVER_URL\" TEXT,\"MUSIC_NAME\" TEXT,\"MUSIC_INSPIRATION\" TEXT,\"MUSIC_DESC\" TEXT,\"MUSIC_WORDS\" TEXT,\"AUDIO_IS_LOAD\" INTEGER DEFAULT 0 ,\"COVER_IS_LOAD\" INTEGER DEFAULT 0 ,\"STATUS\" INTEGER DEFAULT 0 ,\"CAN_RETRY\" INTEGER DEFAULT 0 ,\"FAIL_REASON\" TEXT,\"TASK_STATUS\" INTEGER DEFAULT 0 ,\"MUSIC_LIKE_STATE\" INTEGER DEFAULT 0 ,\"SONG_WORDS_LIKE_STATE\" INTEGER DEFAULT 0 ,\"MUSIC_SEC_DURATION\" INTEGER DEFAULT 0 ,\"MUSIC_SELECT_TYPE_NAME\" TEXT,\"MUSIC_SELECT_SEX\" TEXT,\"MUSIC_SELECT_EMOTION_NAME\" TEXT,\"MUSIC_SELECT_INSTRUMENTS_NAME\" TEXT,\"MUSIC_SELECT_RHYTHM_NAME\" TEXT);";
        // Any column the old data lacks is filled on restore from the DEFAULT given in this
        // statement (0 for the INTEGER columns) or is left NULL for the TEXT ones.
        db.execSQL(sql);
        restoreDataFromTemp(db, AiMusicListEntityDao.class);
    }


    /**
     * String maps to TEXT, Integer, Long and their primitives to INTEGER, and Boolean or boolean
     * to BOOLEAN; any other class, such as Double or byte[], throws.
     */
    public static String getSqlType(Class type) throws Exception {
        String sqlType;
        if (type.equals(String.class)) {
            sqlType = "TEXT";
        } else if (type.equals(Long.class) || type.equals(Integer.class) || type.equals(int.class) || type.equals(long.class)) {
            sqlType = "INTEGER";
        } else if (type.equals(Boolean.class) || type.equals(boolean.class)) {
            sqlType = "BOOLEAN";
        } else {
            throw new Exception("MIGRATION HELPER - CLASS DOESN'T MATCH WITH THE CURRENT PARAMETERS" + " - Class: " + type);
        }
        return sqlType;
    }

    /**
     * Temp and restore act only on the DAO classes passed in, while TASK_ENTITY is dropped
     * regardless, so its rows survive only when TaskEntityDao.class is among them.
     */
    @SafeVarargs
    public static void migrateTaskEntity(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Log.d("devtrace", "migrateStoryBoardDbResulDao");
        TaskEntityDao.createTable(db, true);
        createTempTables(db, daoClasses);
        TaskEntityDao.dropTable(db);
        // 创建即将修改的结构
        String sql = "CREATE TABLE IF NOT EXISTS \"TASK_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"VIDEO_ID\" INTEGER DEFAULT 0 ,\"TASK_ID\" TEXT,\"SCRIPT_THEME\" TEXT,\"SCRIPT_MAIN_KEYWORDS\" TEXT,\"SCHEDULE\" TEXT,\"SPEED\" TEXT,\"VIDEO_URL\" TEXT,\"VIDEO_DURATION\" INTEGER DEFAULT 0 ,\"IS_LOAD\" INTEGER DEFAULT 0 ,\"SCHEDULE_IMG_URL\" TEXT,\"INTERVAL_TIME\" TEXT,\"UPDATE_TIME\" TEXT,\"STORYBOARD_MAX_SIZE\" INTEGER DEFAULT 0 ,\"STORYBOARD_IMG_LIST_RESPS\" TEXT,\"IS_OVER\" TEXT,\"RETRY_NUM\" INTEGER DEFAULT 0 ,\"VIDEO_TYPE_ID\" INTEGER DEFAULT 0 ,\"SLOW_DECIMAL_POINT\" INTEGER DEFAULT 0 ,\"IS_CHANGE_STORYBOARD_PIC\" INTEGER DEFAULT 0 ,\"CHANGE_SORTS\" TEXT,\"VIDEO_PATH\" TEXT,\"STATUS\" INTEGER DEFAULT 0 ,\"MIX_STATUS\" INTEGER DEFAULT 0 ,\"QUEUE_WAIT_TIME\" INTEGER DEFAULT 0 ,\"SCHEDULE_STATUS\" INTEGER DEFAULT 0 ,\"IS_AI_SCRIPT\" INTEGER DEFAULT 0 ,\"TARGET_SCHEDULE\" TEXT,\"IS_MIX_VIDEO_STYLE\" INTEGER DEFAULT 0 ,\"TASK_STATUS\" INTEGER DEFAULT 0 ,\"MIX_TASK_STATUS\" INTEGER DEFAULT 0 ,\"FAIL_REASON\" TEXT,\"CAN_RETRY\" INTEGER DEFAULT 0 );";
        // Recreates TASK_ENTITY with the target column set before the rows are copied back in.
        db.execSQL(sql);
        restoreDataFromTemp(db, daoClasses);
    }

    /**
     * Loads by primary key through the lazily opened session; greenDAO's load returns null when no
     * row has that id.
     */
    public static AiPicDbDataEntity loadAiPicDbDataEntity(long id) {
        AiPicDbDataEntity tDownloadDataEntity = getAiPicDbDataEntityDao().load(id);

        return tDownloadDataEntity;
    }


    @SafeVarargs
    public static void migrateTrailerTaskEntity(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Log.d("devtrace", "migrateStoryBoardDbResulDao");
        TrailerTaskEntityDao.createTable(db, true);
        createTempTables(db, daoClasses);
        TrailerTaskEntityDao.dropTable(db);

        // 创建即将修改的结构
        String sql = "CREATE TABLE IF NOT EXISTS \"TRAILER_TASK_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"VIDEO_ID\" INTEGER DEFAULT 0 ,\"TASK_ID\" TEXT,\"SCRIPT_TITLE\" TEXT,\"SCRIPT_CONTENT\" TEXT,\"SCHEDULE\" TEXT,\"SPEED\" TEXT,\"VIDEO_URL\" TEXT,\"VIDEO_DURATION\" INTEGER DEFAULT 0 ,\"IS_LOAD\" INTEGER DEFAULT 0 ,\"SCHEDULE_IMG_URL\" TEXT,\"INTERVAL_TIME\" TEXT,\"UPDATE_TIME\" TEXT,\"STORYBOARD_MAX_SIZE\" INTEGER DEFAULT 0 ,\"STORYBOARD_IMG_LIST_RESPS\" TEXT,\"IS_OVER\" TEXT,\"RETRY_NUM\" INTEGER DEFAULT 0 ,\"VIDEO_TYPE_ID\" INTEGER DEFAULT 0 ,\"SLOW_DECIMAL_POINT\" INTEGER DEFAULT 0 ,\"IS_CHANGE_STORYBOARD_PIC\" INTEGER DEFAULT 0 ,\"CHANGE_SORTS\" TEXT,\"VIDEO_PATH\" TEXT,\"STATUS\" INTEGER DEFAULT 0 ,\"CAN_RETRY\" INTEGER DEFAULT 0 ,\"FAIL_REASON\" TEXT,\"TASK_STATUS\" INTEGER DEFAULT 0 );";
        db.execSQL(sql);
        restoreDataFromTemp(db, daoClasses);
    }

    //把字段内容重新存入表中去
    @SafeVarargs
    public static void restoreDataFromTemp(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        JsonHelper helper = new JsonHelper();
        // For each class, keeps the entity columns found in the _TEMP table, copies them into the
        // recreated table, and then drops the temp table.
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {

            DaoConfig daoConfig = new DaoConfig(db, daoClass);

            String tableName = daoConfig.tablename;
            String tempTableName = daoConfig.tablename.concat("_TEMP");
            List<String> properties = new ArrayList<>();

            for (int j = 0; j < daoConfig.properties.length; j++) {
                String columnName = daoConfig.properties[j].columnName;
                // Matches against the temp table because only its columns can be selected in the
                // copy back.
                List<String> queryColumnNames = queryColumnNames(db, tempTableName);
                // The live table's columns are turned into JSON only so they can be logged.
                String jsonItem = helper.toJson(queryColumnNames(db, tableName));
                Log.w("devtrace", "devtrace 数据库表结构 " + tableName + " json = " + jsonItem);
                Log.i("devtrace", "devtrace 数据库表结构 " + tableName + " columnName = " + columnName);
                if (queryColumnNames.contains(columnName)) {
                    properties.add(columnName);
                }
            }

            StringBuilder insertTableStringBuilder = new StringBuilder();

            insertTableStringBuilder.append("INSERT INTO ").append(tableName).append(" (");
            insertTableStringBuilder.append(TextUtils.join(",", properties));
            insertTableStringBuilder.append(") SELECT ");
            insertTableStringBuilder.append(TextUtils.join(",", properties));
            insertTableStringBuilder.append(" FROM ").append(tempTableName).append(";");
            Log.e("devtrace", "devtrace insertTableStringBuilder = " + insertTableStringBuilder.toString());
            db.execSQL(insertTableStringBuilder.toString());
            // Dropping the temp table after the copy frees the _TEMP name, since createTempTables
            // uses CREATE TABLE without IF NOT EXISTS and would fail on a leftover table.
            db.execSQL("DROP TABLE " + tempTableName);
        }
    }


    @SafeVarargs
    public static void migrateAiPicDbDataEntity(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // Creates AI_PIC_DB_DATA_ENTITY only if it is missing, so the temp copy has a table to
        // read from.
        AiPicDbDataEntityDao.createTable(db, true);
        Log.d("devtrace", "migrateStoryBoardDbResulDao");
        createTempTables(db, daoClasses);
        AiPicDbDataEntityDao.dropTable(db);

        // 创建即将修改的结构
        String sql = "CREATE TABLE IF NOT EXISTS \"AI_PIC_DB_DATA_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"PROMPT_ID\" INTEGER DEFAULT 0 ,\"DATA_TYPE\" INTEGER DEFAULT 0 ,\"TALK_ID\" TEXT,\"PIC_BORN_STATE\" INTEGER DEFAULT 0 ,\"IS_PIC_ILLEGAL\" INTEGER DEFAULT 0 ,\"IS_PROMPT_ILLEGAL\" INTEGER DEFAULT 0 ,\"IS_CLIP_MARK\" INTEGER DEFAULT 0 ,\"ILLEGAL_ANSWER\" TEXT,\"PIC_FILE_PATH\" TEXT,\"PIC_URL\" TEXT,\"PIC_BORN_DATE\" TEXT,\"PICTURE_MODEL_CODE\" TEXT,\"PICTURE_WIDTH\" INTEGER DEFAULT 0 ,\"PICTURE_HEIGHT\" INTEGER DEFAULT 0 ,\"SIZE_RATIO\" TEXT,\"PIC_BASE64\" TEXT,\"PIC_PIK_PROMPT\" TEXT,\"PIC_PIK_EN_PROMPT\" TEXT,\"IS_CHECK_CHOSE\" INTEGER DEFAULT 0 ,\"LIKE_TYPE\" INTEGER DEFAULT 0 ,\"IMG_TYPE\" INTEGER DEFAULT 0 ,\"TASK_ID\" TEXT);";
        db.execSQL(sql);
        restoreDataFromTemp(db, daoClasses);
    }
}
