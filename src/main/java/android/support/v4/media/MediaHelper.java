package android.support.v4.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.tormetra.baselib.db.greendao.DaoMaster;
import com.tormetra.baselib.db.greendao.DaoSession;
import com.tormetra.baselib.entities.FeedBackChoseEntity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Static helpers that many screens share. PhotoViewListener holds the same helpers
 * (fileExists, newDaoSession, getWeakContext, startActivityWithExtra, addFeedbackChoice).
 */
public final class MediaHelper {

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

    public static DaoSession newSession(SQLiteDatabase db) {
        return newDaoSession(db);
    }

    public static Context getWeakContext(Context context) {
        // The context stays strongly reachable through the parameter, so this returns it
        // unchanged.
        return new WeakReference<>(context).get();
    }

    public static void addFeedbackChoice(String question, Boolean required, ArrayList list) {
        FeedBackChoseEntity choice = new FeedBackChoseEntity();
        choice.warnstr = question;
        // A null required flag throws NullPointerException on unboxing.
        choice.chosestate = required;
        list.add(choice);
    }

    public static void startActivityWithExtra(Activity activity, Class clazz, String extraKey, String extraValue) {
        Intent intent = new Intent(activity, clazz);
        intent.putExtra(extraKey, extraValue);
        activity.startActivity(intent);
    }
}
