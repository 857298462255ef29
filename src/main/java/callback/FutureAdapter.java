package callback;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import concurrent.ListenableFuture;

/**
 * Turns a callback into a future: the resolver gets a Completer and completes the future
 * through it.
 */
public final class FutureAdapter {

    /** Receives the completer of a new future; returns a label for the pending result. */
    public interface Resolver<T> {
        Object attachCompleter(Completer<T> completer) throws Exception;
    }

    /** The future made by getFuture. */
    public static final class SafeFuture<T> extends CompletableFuture<T> implements ListenableFuture<T> {
        public Object tag;

        @Override
        public void addListener(Runnable listener, Executor executor) {
            whenComplete((value, error) -> executor.execute(listener));
        }
    }

    /** Completes its future; only the first call has an effect. */
    public static final class Completer<T> {
        public final SafeFuture<T> future = new SafeFuture<>();

        public boolean set(T value) {
            return future.complete(value);
        }

        public boolean setException(Throwable error) {
            return future.completeExceptionally(error);
        }

        public boolean setCancelled() {
            return future.cancel(true);
        }

        /** Runs listener on executor if the future is cancelled. */
        public void addCancellationListener(Runnable listener, Executor executor) {
            future.whenComplete((value, error) -> {
                if (future.isCancelled()) {
                    executor.execute(listener);
                }
            });
        }
    }

    public static <T> SafeFuture<T> getFuture(Resolver<T> resolver) {
        Completer<T> completer = new Completer<>();
        try {
            completer.future.tag = resolver.attachCompleter(completer);
        } catch (Exception e) {
            completer.setException(e);
        }
        return completer.future;
    }

    public static ListenableFuture getFuture(futures.ResultDispatcher.ResultSink sink) {
        futures.ResultDispatcher.ResultListener listener = new futures.ResultDispatcher.ResultListener();
        listener.tag = sink.attachCompleter(listener);
        return listener.future;
    }

    public static ListenableFuture getFuture(dispatch.ResultDispatcher.Completer resolver) {
        dispatch.ResultDispatcher.ResultListener listener = new dispatch.ResultDispatcher.ResultListener();
        listener.tag = resolver.complete(listener);
        return listener.future;
    }

    private FutureAdapter() {
    }
}
