package threads;

import android.os.Looper;

/**
 * Guards work that may only run on the application's main thread.
 */
public final class ThreadChecker {

    private ThreadChecker() {
    }

    /** Throws IllegalStateException when called from any thread other than the main one. */
    public static void checkThread() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }

    /** Same check as checkThread, under the name some callers use. */
    public static void checkMainThread() {
        checkThread();
    }

    /** Same check as checkThread, under the name some callers use. */
    public static void assertOnThread() {
        checkThread();
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
