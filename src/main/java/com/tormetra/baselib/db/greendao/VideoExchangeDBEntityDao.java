/*
 * Maps VideoExchangeDBEntity objects to rows of VIDEO_EXCHANGE_DBENTITY for greenDAO. The
 * Properties ordinals fix each field's column position. The two bindValues overloads copy fields
 * into a prepared insert or update statement, and the readEntity methods copy a cursor row back
 * into fields. Positions must agree everywhere: a field with ordinal N is bound at statement
 * parameter N+1 and read at cursor offset+N. After an insert, the row id passes through
 * updateKeyAfterInsert into the entity's _id, so getKey and hasKey then see a key.
 */
package com.tormetra.baselib.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tormetra.baselib.entities.VideoExchangeDBEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "VIDEO_EXCHANGE_DBENTITY".
*/
public class VideoExchangeDBEntityDao extends AbstractDao<VideoExchangeDBEntity, Long> {

    public static final String TABLENAME = "VIDEO_EXCHANGE_DBENTITY";

    /**
     * Properties of entity VideoExchangeDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name, in
         * that order. The ordinal is the cursor column index relative to offset, so _id at ordinal
         * 0 is the column readKey reads. Only the key uses a boxed Long, which lets it be null
         * before the row exists.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property ExTaskId = new Property(1, String.class, "exTaskId", false, "EX_TASK_ID");
        /**
         * A primitive long, unlike the String fields, is bound on every write and read without a
         * null check, so this column is never written as NULL by this DAO.
         */
        public final static Property NormalVideoId = new Property(2, long.class, "normalVideoId", false, "NORMAL_VIDEO_ID");
        public final static Property DataType = new Property(3, String.class, "dataType", false, "DATA_TYPE");
        public final static Property TabType = new Property(4, String.class, "tabType", false, "TAB_TYPE");
        public final static Property ExchangeState = new Property(5, int.class, "exchangeState", false, "EXCHANGE_STATE");
        public final static Property UploadState = new Property(6, int.class, "uploadState", false, "UPLOAD_STATE");
        public final static Property NormalVideoPath = new Property(7, String.class, "normalVideoPath", false, "NORMAL_VIDEO_PATH");
        public final static Property Duration = new Property(8, long.class, "duration", false, "DURATION");
        public final static Property VideoWidth = new Property(9, int.class, "videoWidth", false, "VIDEO_WIDTH");
        public final static Property VideoHeight = new Property(10, int.class, "videoHeight", false, "VIDEO_HEIGHT");
        public final static Property ExchangeVideoPath = new Property(11, String.class, "exchangeVideoPath", false, "EXCHANGE_VIDEO_PATH");
        public final static Property ExchangeVideoUrl = new Property(12, String.class, "exchangeVideoUrl", false, "EXCHANGE_VIDEO_URL");
        public final static Property PointsNeed = new Property(13, int.class, "pointsNeed", false, "POINTS_NEED");
        public final static Property LikeState = new Property(14, int.class, "likeState", false, "LIKE_STATE");
        public final static Property AddTime = new Property(15, String.class, "addTime", false, "ADD_TIME");
        public final static Property FailNotes = new Property(16, String.class, "failNotes", false, "FAIL_NOTES");
        public final static Property WaitMin = new Property(17, int.class, "waitMin", false, "WAIT_MIN");
        public final static Property QueueCount = new Property(18, int.class, "queueCount", false, "QUEUE_COUNT");
    }


    /**
     * Passes both arguments straight to AbstractDao; this class adds no state of its own, only the
     * field-to-column mapping.
     */
    public VideoExchangeDBEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoExchangeDBEntity entity) {
        // Statements can be reused across entities, so earlier bindings are cleared first. A null
        // String below is then simply skipped and stays SQL NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        // A null _id is left unbound, so the parameter stays NULL and the database picks the key
        // on insert. The new row id then comes back through updateKeyAfterInsert.
        Long _id = entity._id;
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String exTaskId = entity.exTaskId;
        if (exTaskId != null) {
            stmt.bindString(2, exTaskId);
        }
        // Parameter indexes are 1-based while ordinals are 0-based: normalVideoId has ordinal 2
        // and binds at 3, and queueCount has ordinal 18 and binds at 19.
        stmt.bindLong(3, entity.normalVideoId);
 
        String dataType = entity.dataType;
        if (dataType != null) {
            stmt.bindString(4, dataType);
        }
 
        String tabType = entity.tabType;
        if (tabType != null) {
            stmt.bindString(5, tabType);
        }
        // int fields such as exchangeState are widened to long for bindLong and narrowed back with
        // getInt in readEntity.
        stmt.bindLong(6, entity.exchangeState);
        stmt.bindLong(7, entity.uploadState);
 
        String normalVideoPath = entity.normalVideoPath;
        if (normalVideoPath != null) {
            stmt.bindString(8, normalVideoPath);
        }
        stmt.bindLong(9, entity.duration);
        stmt.bindLong(10, entity.videoWidth);
        stmt.bindLong(11, entity.videoHeight);
 
        String exchangeVideoPath = entity.exchangeVideoPath;
        if (exchangeVideoPath != null) {
            stmt.bindString(12, exchangeVideoPath);
        }
 
        String exchangeVideoUrl = entity.exchangeVideoUrl;
        if (exchangeVideoUrl != null) {
            stmt.bindString(13, exchangeVideoUrl);
        }
        stmt.bindLong(14, entity.pointsNeed);
        stmt.bindLong(15, entity.likeState);
 
        String addTime = entity.addTime;
        if (addTime != null) {
            stmt.bindString(16, addTime);
        }
 
        String failNotes = entity.failNotes;
        if (failNotes != null) {
            stmt.bindString(17, failNotes);
        }
        stmt.bindLong(18, entity.waitMin);
        stmt.bindLong(19, entity.queueCount);
    }

    /**
     * Same bindings as the DatabaseStatement overload, but on a raw Android SQLiteStatement. Both
     * overloads must change together, or one write path would put values in the wrong columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoExchangeDBEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity._id;
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String exTaskId = entity.exTaskId;
        if (exTaskId != null) {
            stmt.bindString(2, exTaskId);
        }
        stmt.bindLong(3, entity.normalVideoId);
 
        String dataType = entity.dataType;
        if (dataType != null) {
            stmt.bindString(4, dataType);
        }
 
        String tabType = entity.tabType;
        if (tabType != null) {
            stmt.bindString(5, tabType);
        }
        stmt.bindLong(6, entity.exchangeState);
        stmt.bindLong(7, entity.uploadState);
 
        String normalVideoPath = entity.normalVideoPath;
        if (normalVideoPath != null) {
            stmt.bindString(8, normalVideoPath);
        }
        stmt.bindLong(9, entity.duration);
        stmt.bindLong(10, entity.videoWidth);
        stmt.bindLong(11, entity.videoHeight);
 
        String exchangeVideoPath = entity.exchangeVideoPath;
        if (exchangeVideoPath != null) {
            stmt.bindString(12, exchangeVideoPath);
        }
 
        String exchangeVideoUrl = entity.exchangeVideoUrl;
        if (exchangeVideoUrl != null) {
            stmt.bindString(13, exchangeVideoUrl);
        }
        stmt.bindLong(14, entity.pointsNeed);
        stmt.bindLong(15, entity.likeState);
 
        String addTime = entity.addTime;
        if (addTime != null) {
            stmt.bindString(16, addTime);
        }
 
        String failNotes = entity.failNotes;
        if (failNotes != null) {
            stmt.bindString(17, failNotes);
        }
        stmt.bindLong(18, entity.waitMin);
        stmt.bindLong(19, entity.queueCount);
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset and returns null for a NULL key, so a missing key is
        // not confused with key 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public final VideoExchangeDBEntity readEntity(Cursor cursor, int offset) {
        VideoExchangeDBEntity entity = new VideoExchangeDBEntity();
        // Delegates to the three-argument form so the column mapping is written only once.
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public final void readEntity(Cursor cursor, VideoExchangeDBEntity entity, int offset) {
        // offset lets the row start part-way through a wider cursor: with offset 5, _id comes from
        // column 5 and queueCount from column 23. Nullable columns are checked with isNull first,
        // while primitive fields are read directly, relying on bindValues always writing them.
        entity._id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.exTaskId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.normalVideoId = cursor.getLong(offset + 2);
        entity.dataType = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.tabType = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.exchangeState = cursor.getInt(offset + 5);
        entity.uploadState = cursor.getInt(offset + 6);
        entity.normalVideoPath = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.duration = cursor.getLong(offset + 8);
        entity.videoWidth = cursor.getInt(offset + 9);
        entity.videoHeight = cursor.getInt(offset + 10);
        entity.exchangeVideoPath = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.exchangeVideoUrl = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.pointsNeed = cursor.getInt(offset + 13);
        entity.likeState = cursor.getInt(offset + 14);
        entity.addTime = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.failNotes = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        entity.waitMin = cursor.getInt(offset + 17);
        entity.queueCount = cursor.getInt(offset + 18);
     }

    @Override
    protected final Long updateKeyAfterInsert(VideoExchangeDBEntity entity, long rowId) {
        // Stores the database row id on the entity, so hasKey turns true and later updates address
        // this row.
        entity._id = rowId;
        return rowId;
    }
    
    @Override
    public final Long getKey(VideoExchangeDBEntity entity) {
        // Null-safe, unlike hasKey, which dereferences entity directly.
        if(entity != null) {
            return entity._id;
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(VideoExchangeDBEntity entity) {
        return entity._id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows cursor values to be written into an existing entity instance, as
        // the three-argument readEntity does.
        return true;
    }
    
}
