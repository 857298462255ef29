package app.logging;

import android.util.Log;

/**
 * Logging for the player code.
 */
public final class Assertions {

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    private Assertions() {
    }
}
