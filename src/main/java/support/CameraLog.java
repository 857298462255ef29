package support;

import android.util.Log;

/**
 * Logging for the camera code.
 */
public final class CameraLog {

    public static void e(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    private CameraLog() {
    }
}
