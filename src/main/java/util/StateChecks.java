package util;

/**
 * Checks of the state a step expects.
 */
public final class StateChecks {

    private StateChecks() {
    }

    /** Throws IllegalStateException when the expected state does not hold. */
    public static void check(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
