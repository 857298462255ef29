package app.tasks;

/**
 * A callback waiting in a host's registry until the host delivers to it.
 */
public interface PendingCallback {
    void onReady();
}
