package android.support.v4.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import app.AppLifecycleManager;

import com.tormetra.baselib.db.greendao.DaoMaster;
import com.tormetra.baselib.db.greendao.DaoSession;
import com.tormetra.baselib.mgr.UserManage;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Static helpers that many screens share. PhotoViewListener holds the same helpers under the same
 * names (fileExists, newDaoSession, getWeakContext, startActivityWithExtra, newBuilderPair,
 * reportAndGetActivity).
 */
public final class ScreenHelpers {

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * Opens a new session on the database each call; callers keep it in their static session
     * field.
     */
    public static DaoSession newDaoSession(SQLiteDatabase db) {
        return new DaoMaster(db).newSession();
    }

    public static Object getWeakContext(Context context) {
        // The context stays strongly reachable through the parameter, so this returns it
        // unchanged.
        return new WeakReference(context).get();
    }

    public static void startActivityWithExtra(Activity activity, Class clazz, String extraKey, String extraValue) {
        Intent intent = new Intent(activity, clazz);
        intent.putExtra(extraKey, extraValue);
        activity.startActivity(intent);
    }

    public static StringBuilder newBuilderPair(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * Appends value to the builder and reports action with the whole builder as its parameters.
     * The returned activity is the one in front, looked up after the report.
     */
    public static Activity reportAndGetActivity(StringBuilder builder, String value, Activity reportActivity, String action) {
        builder.append(value);
        UserManage.reportAction(reportActivity, action, builder.toString());
        return AppLifecycleManager.getCurrentActivity();
    }
}
