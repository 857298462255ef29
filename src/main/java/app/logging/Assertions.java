package app.logging;

import android.util.Log;

/**
 * Logging for the player code.
 */
public final class Assertions {

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    /** Returns reference, or throws NullPointerException when it is null. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    private Assertions() {
    }
}
