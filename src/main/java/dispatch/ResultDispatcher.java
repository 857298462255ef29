package dispatch;

import concurrent.ResultFutures;

/**
 * The listener that completes a pending result, and the objects that are handed one.
 */
public final class ResultDispatcher {

    /** Receives the listener that will complete a pending result; returns its label. */
    public interface Completer {
        String complete(ResultListener resultListener);
    }

    public static class ResultListener<T> extends ResultFutures.ResultListener<T> {
        public boolean complete(T value) {
            return set(value);
        }
    }

    private ResultDispatcher() {
    }
}
