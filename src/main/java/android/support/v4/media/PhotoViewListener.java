/*
 * Checks files, reports user actions, opens DAO sessions, fills entry lists, starts activities
 * with one extra, and maps int codes to longs, MIME types and names. The kind codes 1 and 2 are
 * shared by parseKind, describeKindName and describeKindStrict. describeFiredState also supplies
 * names to EncoderHelper's flash warning. As a callback, invoke starts an ActivityUiTask.
 */
package android.support.v4.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.fragment.app.Fragment;

import app.AppLifecycleManager;

import com.tormetra.baselib.db.greendao.DaoMaster;
import com.tormetra.baselib.db.greendao.DaoSession;
import com.tormetra.baselib.entities.FeedBackChoseEntity;
import com.tormetra.baselib.mgr.UserManage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import core.EntryFactory;
import core.ImgVideoInputFragment;

import ui.DallaVoFragment;

import tasks.ActivityUiTask;

public final class PhotoViewListener implements DallaVoFragment.Consumer2 {
    public static boolean fileExists(String path) {
        // Returns false both when nothing exists at the path and when its existence cannot be
        // checked.
        return new File(path).exists();
    }

    /**
     * prefix is appended before the report, so the reported text is the builder's full content;
     * the returned activity comes from AppLifecycleManager and need not be reportActivity.
     */
    public static Activity reportAndGetActivity(StringBuilder builder, String prefix, Activity reportActivity, String tag) {
        builder.append(prefix);
        UserManage.reportAction(reportActivity, tag, builder.toString());
        return AppLifecycleManager.getCurrentActivity();
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static DaoSession newDaoSession(SQLiteDatabase db) {
        // Each call wraps the database in a new DaoMaster and opens a new session.
        return new DaoMaster(db).newSession();
    }

    public static StringBuilder newBuilderPair(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static Object getWeakContext(Context context) {
        // As in AddOrderPresenter.getActivityRef, the reference is read at once while the context
        // is still held, so the same context comes back.
        return new WeakReference(context).get();
    }

    public static ImgVideoInputFragment addTripleEntries(int key1, EntryFactory.Handler value1, ImgVideoInputFragment dst, int key2, EntryFactory.Handler value2, int key3, EntryFactory.Handler value3, ArrayList list, ImgVideoInputFragment listItem) {
        // The three entries are added to dst in argument order before listItem is added to list;
        // the returned object is newly constructed, not dst.
        dst.add(EntryFactory.create(key1, value1));
        dst.add(EntryFactory.create(key2, value2));
        dst.add(EntryFactory.create(key3, value3));
        list.add(listItem);
        return new ImgVideoInputFragment();
    }

    public static void addFeedbackChoice(String question, Boolean required, ArrayList list) {
        list.add(new FeedBackChoseEntity(question, required));
    }

    public static void startActivityWithExtra(Activity activity, Class clazz, String extraKey, String extraValue) {
        // The intent names clazz as an explicit target and carries one string extra under
        // extraKey.
        Intent intent = new Intent(activity, clazz);
        intent.putExtra(extraKey, extraValue);
        activity.startActivity(intent);
    }

    public static String concatObject(String prefix, Object value) {
        return prefix + value;
    }

    public PhotoViewListener(ActivityUiTask.Callback2 callback, long enqueueTime) {
    }

    @Override
    public void invoke(Object obj) {
        ActivityUiTask task = (ActivityUiTask) obj;
        task.start();
    }

    public static long toLongValue(int mode) {
        // Modes 1 to 5 give mode minus one, so 3 gives 2L; any other mode reaches throw null and
        // throws NullPointerException.
        if (mode == 1) {
            return 0L;
        }
        if (mode == 2) {
            return 1L;
        }
        if (mode == 3) {
            return 2L;
        }
        if (mode == 4) {
            return 3L;
        }
        if (mode != 5) {
            throw null;
        }
        return 4L;
    }

    public static String mimeTypeFor(int codec) {
        // Codes 1 to 8 give MIME type strings; any other code gives "video/none".
        switch (codec) {
            case 1:
                return "video/3gpp";
            case 2:
                return "video/avc";
            case 3:
                return "video/mp4v-es";
            case 4:
                return "video/x-vnd.on2.vp8";
            case 5:
                return "video/hevc";
            case 6:
                return "video/x-vnd.on2.vp9";
            case 7:
                return "video/dolby-vision";
            case 8:
                return "video/av01";
            default:
                return "video/none";
        }
    }

    public static float lerpScaled(float value, float startValue, float range, float base) {
        // range multiplies the offset from startValue: value 3, start 1, range 2 and base 10 give
        // 10 + (3 - 1) * 2 = 14.
        return base + ((value - startValue) * range);
    }

    /**
     * EncoderHelper.applyFlashExif uses these names in its unknown-state warning; unmatched codes
     * give the text "null".
     */
    public static String describeFiredState(int i) {
        if (i == 1) {
            return "UNKNOWN";
        }
        if (i == 2) {
            return "NONE";
        }
        if (i == 3) {
            return "READY";
        }
        if (i == 4) {
            return "FIRED";
        }
        return "null";
    }

    public static int parseKind(String word) {
        // Matching is exact and case-sensitive, so "apk" is rejected; the two accepted words are
        // the inverse of describeKindName.
        if (word != null) {
            if (word.equals("APK")) {
                return 1;
            }
            if (word.equals("Jump")) {
                return 2;
            }
            // Any other word throws IllegalArgumentException with the word appended to the
            // message.
            throw new IllegalArgumentException("No enum constant a.a.b.a.d.f.".concat(word));
        }
        throw new NullPointerException("Name is null");
    }

    /**
     * Codes 1 to 7 map to names, with code 4 giving "NULL"; other codes return the lower-case text
     * "null".
     */
    public static String describeLayerType(int i) {
        if (i == 1) {
            return "PRE_COMP";
        }
        if (i == 2) {
            return "SOLID";
        }
        if (i == 3) {
            return "IMAGE";
        }
        if (i == 4) {
            return "NULL";
        }
        if (i == 5) {
            return "SHAPE";
        }
        if (i == 6) {
            return "TEXT";
        }
        if (i == 7) {
            return "UNKNOWN";
        }
        return "null";
    }

    public static String describeKindName(int i) {
        if (i == 1) {
            return "APK";
        }
        if (i == 2) {
            return "Jump";
        }
        return "null";
    }

    /**
     * Same mapping as describeKindName, but codes other than 1 and 2 throw NullPointerException
     * through throw null instead of returning "null".
     */
    public static String describeKindStrict(int i) {
        if (i == 1) {
            return "APK";
        }
        if (i == 2) {
            return "Jump";
        }
        throw null;
    }
}
