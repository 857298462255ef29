package app.futures;

import concurrent.ListenableFuture;
import concurrent.ResultFutures;

/**
 * Turns a callback into a future: the completer is handed the listener that completes it.
 */
public final class FutureAdapter {

    /** Receives the listener of a new future; returns a label for the pending result. */
    public interface Completer {
        String onAttachCompleter(ResultListener resultListener);
    }

    public static class ResultListener<T> extends ResultFutures.ResultListener<T> {
    }

    public static <T> ListenableFuture<T> getFuture(Completer completer) {
        ResultListener<T> listener = new ResultListener<>();
        try {
            listener.tag = completer.onAttachCompleter(listener);
        } catch (RuntimeException e) {
            listener.setException(e);
        }
        return listener.future;
    }

    private FutureAdapter() {
    }
}
