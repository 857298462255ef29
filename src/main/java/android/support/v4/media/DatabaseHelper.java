package android.support.v4.media;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tormetra.baselib.db.greendao.DaoMaster;
import com.tormetra.baselib.db.greendao.DaoSession;
import com.tormetra.baselib.entities.QuateTorExploreEntity;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.DbUpgradeHelper;
import com.tormetra.baselib.mgr.UserManage;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.FormBody;

/**
 * Static helpers that many screens share, mostly around the greenDAO database. AddOrderPresenter
 * holds the same helpers (addFormInt, getActivityRef, getFromEnd, reportUserValue,
 * addExploreEntities, appendIntAndString, openWritableDatabase).
 */
public final class DatabaseHelper {

    /**
     * The session of the screens that keep their own; set on first use.
     */
    public static DaoSession daoSession;

    /**
     * The shared session of DaoMigrationHelper, opened on first use.
     */
    public static DaoSession getInstance() {
        return DaoMigrationHelper.getDaoSession();
    }

    public static SQLiteDatabase openWritableDatabase(Application application) {
        // Creates a new helper on every call.
        return new DbUpgradeHelper(application).getWritableDatabase();
    }

    public static SQLiteDatabase openDatabase(Context context) {
        return openWritableDatabase((Application) context.getApplicationContext());
    }

    /**
     * Opens a new session on the database each call; callers keep it in their static session
     * field.
     */
    public static DaoSession newSession(SQLiteDatabase db) {
        return new DaoMaster(db).newSession();
    }

    /**
     * The activity stays strongly reachable through the parameter, so this returns it unchanged.
     */
    public static Activity getActivityRef(Activity activity) {
        return new WeakReference<>(activity).get();
    }

    /**
     * build() includes every field added to this builder so far, not only this one.
     */
    public static FormBody addFormInt(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    /**
     * Offset 1 gives the last element.
     */
    public static Object getFromEnd(List list, int offset) {
        return list.get(list.size() - offset);
    }

    public static void reportUserValue(String prefix, Integer value, String key, String extra) {
        // A null value is concatenated as "null".
        UserManage.reportRequestErrorDetail(key, extra, prefix + value);
    }

    public static void addExploreEntities(List list, QuateTorExploreEntity first, QuateTorExploreEntity second, QuateTorExploreEntity third, QuateTorExploreEntity fourth) {
        list.add(first);
        list.add(second);
        list.add(third);
        list.add(fourth);
    }

    public static String appendIntAndString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
