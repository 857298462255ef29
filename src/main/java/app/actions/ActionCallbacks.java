package app.actions;

/**
 * Callbacks of user actions.
 */
public final class ActionCallbacks {

    /** Registered for the answer to a confirmation. */
    public interface ConfirmCallback {
    }

    private ActionCallbacks() {
    }
}
