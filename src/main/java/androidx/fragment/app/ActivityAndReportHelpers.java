package androidx.fragment.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AttributionManager;

import java.lang.ref.WeakReference;

/**
 * Static helpers the app shares: opening a screen, the acsparam value, action reports and
 * string-builder steps.
 */
public final class ActivityAndReportHelpers {

    /**
     * The activity stays strongly reachable through the parameter, so this returns it unchanged.
     */
    public static Object asContext(FragmentActivity activity) {
        return new WeakReference(activity).get();
    }

    public static void startActivity(Activity activity, Class clazz) {
        activity.startActivity(new Intent(activity, clazz));
    }

    /**
     * The encrypted context parameters that requests send as acsparam.
     */
    public static String getAcsParam(Context context) {
        return AttributionManager.encryptContextParams(context);
    }

    /**
     * Appends value to the builder and reports action with the whole builder as its parameters.
     */
    public static void appendAndReport(Object value, StringBuilder builder, Application application, String action) {
        builder.append(value);
        UserManage.reportAction(application, action, builder.toString());
    }

    /**
     * A new builder holding the five texts in order, for the caller to append to.
     */
    public static StringBuilder newBuilder(String first, String second, String third, String fourth, String fifth) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        builder.append(fifth);
        return builder;
    }

    public static String appendAndBuild(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** The target name of a use case config, or defaultName when none is set. */
    public static String getTargetName(app.camera.impl.UseCaseConfig config, String defaultName) {
        return (String) config.retrieveOptionOrDefault(app.camera.impl.UseCaseConfig.OPTION_TARGET_NAME, defaultName);
    }

    /** The target name of a use case config; throws IllegalArgumentException when none is set. */
    public static String getTargetName(app.camera.impl.UseCaseConfig config) {
        return (String) config.retrieveOption(app.camera.impl.UseCaseConfig.OPTION_TARGET_NAME);
    }
}
