package app.concurrent;

import concurrent.ResultFutures;

/**
 * The listener that completes a pending result with a value or an error.
 */
public final class ResultDispatcher {

    public static class ResultListener<T> extends ResultFutures.ResultListener<T> {
        public void onSuccess(T value) {
            set(value);
        }

        public void onError(Throwable error) {
            setException(error);
        }
    }

    private ResultDispatcher() {
    }
}
