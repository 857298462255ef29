package androidx.fragment.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * The acsparam value that requests send, opening a screen and failure reports: the helpers of
 * u362d_2 under readable names.
 */
public final class AcsParams {

    /**
     * The encrypted context parameters that requests send as acsparam.
     */
    public static String getAcsParam(Context context) {
        return u362d_2.㗻(context);
    }

    public static String buildAcsParam(Context context) {
        return u362d_2.㗻(context);
    }

    public static void startActivity(Activity activity, Class clazz) {
        u362d_2.䋎(activity, clazz);
    }

    public static void launchActivity(Activity activity, Class clazz) {
        u362d_2.䋎(activity, clazz);
    }

    /**
     * The activity stays strongly reachable through the parameter, so this returns it unchanged.
     */
    public static Object asContext(FragmentActivity activity) {
        return u362d_2.ᐸ(activity);
    }

    public static Object unwrapContext(FragmentActivity activity) {
        return u362d_2.ᐸ(activity);
    }

    /**
     * Appends message to the builder and reports action with the whole builder as its parameters.
     */
    public static void reportFailure(Object message, StringBuilder builder, Application application, String action) {
        u362d_2.䁒(message, builder, application, action);
    }
}
