package camera;

import futures.ResultDispatcher;

/**
 * Waits for a repeating capture request to start; the listener completes once it has.
 */
public final class RepeatingRequestWaiter {

    public ResultDispatcher.ResultListener startListener;
}
