package futures;

/**
 * Result of work still running elsewhere; the holder can call it off before it finishes.
 */
public interface PendingFuture {

    /**
     * Calls the work off; with mayInterruptIfRunning a running task's thread is interrupted. Returns
     * false when the work had already finished or been cancelled.
     */
    boolean cancel(boolean mayInterruptIfRunning);
}
