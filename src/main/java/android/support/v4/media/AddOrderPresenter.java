/*
 * Holds stateless static helpers that build an OkHttp form body from an int, forward listener
 * registration, listener lookup and service resolution to the registry of a ServiceContext, and
 * append text to caller-owned StringBuilders. Others open a writable database through
 * DbUpgradeHelper, report a value through UserManage and name session states 1 to 5. The class has
 * no fields, so calls share no state beyond the objects passed in.
 */
package android.support.v4.media;

import android.app.Activity;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import app.tasks.DispatchCallback;

import com.tormetra.baselib.entities.QuateTorExploreEntity;
import com.tormetra.baselib.mgr.DbUpgradeHelper;
import com.tormetra.baselib.mgr.UserManage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.FormBody;

import core.ServiceContext;
import core.ServiceRegistry;

public final class AddOrderPresenter {
    /**
     * Adds the pair with the value in decimal form, so 42 becomes "42" and -7 becomes "-7", then
     * builds a form body from the builder's current contents.
     */
    public static FormBody addFormInt(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    /**
     * Each of the three registry helpers calls getRegistry() again and acts on whatever registry
     * the context returns at that moment.
     */
    public static void registerListener(ServiceContext context, DispatchCallback callback) {
        context.getRegistry().register(callback);
    }

    public static Set getListeners(ServiceContext context) {
        return context.getRegistry().listeners();
    }

    public static Object resolveService(ServiceContext context, ServiceRegistry.Key key) {
        return context.getRegistry().resolve(key);
    }

    public static void addExploreEntities(List list, QuateTorExploreEntity first, QuateTorExploreEntity second, QuateTorExploreEntity third, QuateTorExploreEntity fourth) {
        list.add(first);
        list.add(second);
        list.add(third);
        list.add(fourth);
    }

    public static Object getActivityRef(Activity activity) {
        // The weak reference is read right after it is created, while the argument still holds the
        // activity strongly, so the result is that same activity, or null when null is passed.
        return new WeakReference(activity).get();
    }

    public static int sumWithOffset(int x1, int x2, int x3, int width, int offset) {
        // The three x values are summed before being combined with width, and offset is added
        // afterward; the int sums wrap on overflow.
        return offset + math.IntMath.combine((x1 + x2) + x3, width);
    }

    /**
     * The builder is changed in place and its whole content is returned, including earlier text;
     * getName yields the binary name, so a nested class prints as Outer$Inner.
     */
    public static String appendClassName(Class targetClass, StringBuilder builder) {
        builder.append(targetClass.getName());
        return builder.toString();
    }

    public static SQLiteDatabase openWritableDatabase(Application application) {
        return new DbUpgradeHelper(application).getWritableDatabase();
    }

    /**
     * The message passed third is prefix followed by the value, so "code=" and 7 give "code=7",
     * and a null value gives "code=null".
     */
    public static void reportUserValue(String prefix, Integer value, String key, String extra) {
        UserManage.reportRequestErrorDetail(key, extra, prefix + value);
    }

    public static String concatStringInt(String prefix, int value) {
        return prefix + value;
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

    public static Object getFromEnd(List list, int offset) {
        // offset counts back from the end: 1 gives the last element and 2 the one before it, while
        // 0 or a value above the size throws IndexOutOfBoundsException.
        return list.get(list.size() - offset);
    }

    public static int sumFour(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    /**
     * Codes 1 to 5 map to names; any other code returns the four-letter text "null", not a null
     * reference.
     */
    public static String describeSessionState(int i) {
        if (i == 1) {
            return "UNINITIALIZED";
        }
        if (i == 2) {
            return "SESSION_INITIALIZED";
        }
        if (i == 3) {
            return "ON_CAPTURE_SESSION_STARTED";
        }
        if (i == 4) {
            return "ON_CAPTURE_SESSION_ENDED";
        }
        if (i == 5) {
            return "DE_INITIALIZED";
        }
        return "null";
    }
}
