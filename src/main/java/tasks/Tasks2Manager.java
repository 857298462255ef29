package tasks;

/**
 * One running task that can be stopped; cancelled records that it was stopped on purpose, so its
 * end is not reported as a failure.
 */
public abstract class Tasks2Manager {

    public boolean cancelled;

    /** Stops the task's work; called on the main thread. */
    public abstract void stop();

    /** Told when the task it watches is cancelled. */
    public interface Callback {
        void onCancel();
    }
}
