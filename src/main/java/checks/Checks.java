package checks;

import android.util.Log;

/**
 * Reports failed checks.
 */
public final class Checks {

    private Checks() {
    }

    /**
     * Logs the error under the name of the class whose check failed; the caller still throws it.
     */
    public static void reportError(String className, Throwable error) {
        Log.e(className, "check failed", error);
    }
}
