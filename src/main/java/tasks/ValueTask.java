package tasks;

/**
 * A task that works on a value: process is called with the task that carries it.
 */
public interface ValueTask {
    void process(ValueTask task);
}
