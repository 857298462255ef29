package android.support.v4.media;

import android.app.Activity;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.tormetra.baselib.entities.QuateTorExploreEntity;
import com.tormetra.baselib.mgr.DbUpgradeHelper;
import com.tormetra.baselib.mgr.UserManage;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.FormBody;

/**
 * Static helpers that many screens share. AddOrderPresenter holds the same helpers under the same
 * names (openWritableDatabase, getActivityRef, addFormInt, getFromEnd, reportUserValue,
 * addExploreEntities, appendThree, appendIntAndString, describeSessionState, concatStringInt).
 */
public final class CommonHelpers {

    public static SQLiteDatabase openWritableDatabase(Application application) {
        // Creates a new helper on every call.
        return new DbUpgradeHelper(application).getWritableDatabase();
    }

    /**
     * The activity stays strongly reachable through the parameter, so this returns it unchanged.
     */
    public static Object getActivityRef(Activity activity) {
        return new WeakReference(activity).get();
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

    public static String appendThree(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    public static String appendIntAndString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String concatStringInt(String prefix, int value) {
        return prefix + value;
    }

    /**
     * Codes 1..5 have names. Other codes return the text "null".
     */
    public static String describeSessionState(int state) {
        if (state == 1) {
            return "UNINITIALIZED";
        }
        if (state == 2) {
            return "SESSION_INITIALIZED";
        }
        if (state == 3) {
            return "ON_CAPTURE_SESSION_STARTED";
        }
        if (state == 4) {
            return "ON_CAPTURE_SESSION_ENDED";
        }
        if (state == 5) {
            return "DE_INITIALIZED";
        }
        return "null";
    }
}
