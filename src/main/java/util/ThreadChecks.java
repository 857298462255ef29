package util;

import android.os.Looper;

/**
 * Checks of the thread a step runs on.
 */
public final class ThreadChecks {

    private ThreadChecks() {
    }

    /** Throws IllegalStateException when not called on the main thread. */
    public static void checkThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
