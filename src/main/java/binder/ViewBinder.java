package binder;

import java.util.concurrent.Executor;

import concurrent.ResultFutures;

/**
 * Applies capture request options on its executor; the listener bound to it completes once the
 * options are in use.
 */
public final class ViewBinder {
    public final Executor executor;
    public ResultFutures.ResultListener listener;

    public ViewBinder(Executor executor) {
        this.executor = executor;
    }

    /** Keeps the listener that completes when the pending options are in use. */
    public void bind(ResultFutures.ResultListener listener) {
        this.listener = listener;
    }
}
