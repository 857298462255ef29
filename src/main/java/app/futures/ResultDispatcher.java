package app.futures;

import concurrent.ResultFutures;

/**
 * The listener that completes a pending result, and the objects that are handed one.
 */
public final class ResultDispatcher {

    /** Receives the listener that will complete submitted work; returns its label. */
    public interface ResultAction {
        String onSubmit(ResultListener listener);
    }

    /** Receives the listener that will complete a pending result; returns its label. */
    public interface Attacher {
        String attachCompleter(ResultListener resultListener);
    }

    public static class ResultListener<T> extends ResultFutures.ResultListener<T> {
    }

    private ResultDispatcher() {
    }
}
