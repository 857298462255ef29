package tasks;

/**
 * A running stream; stop ends it.
 */
public interface StreamHandle {
    void stop();
}
