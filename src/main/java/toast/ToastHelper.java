package toast;

import android.content.Context;
import android.widget.Toast;

import app.AppContextHolder;

/**
 * Toast shortcuts. The forms without a context show the toast with the application context.
 */
public final class ToastHelper {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String message, int duration) {
        Toast.makeText(AppContextHolder.getAppContext(), message, duration).show();
    }

    public static void show(Context context, String message) {
        showToast(context, message);
    }

    public static void show(String message, int duration) {
        showToast(message, duration);
    }

    /** A short toast with the application context. */
    public static void show(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }
}
