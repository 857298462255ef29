package media;

/**
 * One pending load step: the callback is asked to continue unless the task was cancelled.
 */
public final class LoadTask {
    public final ContinuousLoader.Callback callback;
    public volatile boolean cancelled;

    public LoadTask(ContinuousLoader.Callback callback) {
        this.callback = callback;
    }

    /** Stops the task; a continue request still pending is dropped. */
    public void cancel() {
        cancelled = true;
    }
}
