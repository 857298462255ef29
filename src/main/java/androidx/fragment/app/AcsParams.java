package androidx.fragment.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * The acsparam value that requests send, opening a screen and failure reports: the helpers of
 * ActivityAndReportHelpers under readable names.
 */
public final class AcsParams {

    /**
     * The encrypted context parameters that requests send as acsparam.
     */
    public static String getAcsParam(Context context) {
        return ActivityAndReportHelpers.getAcsParam(context);
    }

    public static String buildAcsParam(Context context) {
        return ActivityAndReportHelpers.getAcsParam(context);
    }

    public static void startActivity(Activity activity, Class clazz) {
        ActivityAndReportHelpers.startActivity(activity, clazz);
    }

    public static void launchActivity(Activity activity, Class clazz) {
        ActivityAndReportHelpers.startActivity(activity, clazz);
    }

    /**
     * The activity stays strongly reachable through the parameter, so this returns it unchanged.
     */
    public static Object asContext(FragmentActivity activity) {
        return ActivityAndReportHelpers.asContext(activity);
    }

    public static Object unwrapContext(FragmentActivity activity) {
        return ActivityAndReportHelpers.asContext(activity);
    }

    /**
     * Appends message to the builder and reports action with the whole builder as its parameters.
     */
    public static void reportFailure(Object message, StringBuilder builder, Application application, String action) {
        ActivityAndReportHelpers.appendAndReport(message, builder, application, action);
    }
}
