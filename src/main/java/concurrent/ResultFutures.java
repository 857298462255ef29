package concurrent;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/**
 * Turns a callback into a future: the resolver is handed a ResultListener and completes the
 * future through it.
 */
public final class ResultFutures {

    /** Receives the listener that completes the future; returns a label for the pending result. */
    public interface Resolver<T> {
        Object attach(ResultListener<T> listener) throws Exception;
    }

    /** Completes the future it belongs to; only the first call has an effect. */
    public static class ResultListener<T> {
        public final Result<T> future = new Result<>();
        public Object tag;

        public boolean set(T value) {
            return future.complete(value);
        }

        public boolean setException(Throwable error) {
            return future.completeExceptionally(error);
        }

        public boolean setCancelled() {
            return future.cancel(true);
        }
    }

    /** The future behind a ResultListener. */
    public static final class Result<T> extends CompletableFuture<T> implements ListenableFuture<T> {
        @Override
        public void addListener(Runnable listener, Executor executor) {
            whenComplete((value, error) -> executor.execute(listener));
        }
    }

    public static <T> ListenableFuture<T> getFuture(Resolver<T> resolver) {
        ResultListener<T> listener = new ResultListener<>();
        try {
            listener.tag = resolver.attach(listener);
        } catch (Exception e) {
            listener.setException(e);
        }
        return listener.future;
    }

    private ResultFutures() {
    }
}
