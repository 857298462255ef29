package futures;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import concurrent.ListenableFuture;
import concurrent.ResultFutures;

/**
 * Helpers over ListenableFuture: callbacks on completion, futures that ignore cancellation and
 * futures that wait for several others.
 */
public final class Futures {

    private Futures() {
    }

    /** Runs callback on executor once future is done, with its value or the error it failed with. */
    public static <V> void addCallback(final ListenableFuture<V> future, final FutureCallback<? super V> callback, Executor executor) {
        future.addListener(() -> {
            V value;
            try {
                value = future.get();
            } catch (ExecutionException e) {
                callback.onFailure(e.getCause() != null ? e.getCause() : e);
                return;
            } catch (InterruptedException | RuntimeException | Error e) {
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(value);
        }, executor);
    }

    /** Completes listener with future's outcome on executor; with propagateCancel a cancelled listener cancels future. */
    public static <V> void wrapNonCancellable(boolean propagateCancel, ListenableFuture<V> future, ResultFutures.ResultListener<V> listener, Executor executor) {
        ResultDispatcher.dispatch(propagateCancel, future, listener, executor);
    }

    /** A future with future's outcome whose cancellation leaves future running. */
    public static <V> ListenableFuture<V> nonCancellationPropagating(final ListenableFuture<V> future) {
        if (future.isDone()) {
            return future;
        }
        return ResultFutures.getFuture(listener -> {
            wrapNonCancellable(false, future, listener, Runnable::run);
            return "nonCancellationPropagating[" + future + "]";
        });
    }

    /**
     * A future that completes once every input is done, with their values in order; an input that
     * failed or was cancelled gives null.
     */
    public static ListenableFuture<List<Object>> combine(final List<? extends ListenableFuture> futures) {
        return ResultFutures.getFuture(listener -> {
            final List<Object> values = new ArrayList<>();
            for (int i = 0; i < futures.size(); i++) {
                values.add(null);
            }
            final AtomicInteger remaining = new AtomicInteger(futures.size());
            if (futures.isEmpty()) {
                listener.set(values);
            }
            for (int i = 0; i < futures.size(); i++) {
                final int index = i;
                final ListenableFuture<?> input = futures.get(i);
                input.addListener(() -> {
                    try {
                        Object value = input.get();
                        synchronized (values) {
                            values.set(index, value);
                        }
                    } catch (Exception e) {
                        // A failed or cancelled input counts as done with no value.
                    }
                    if (remaining.decrementAndGet() == 0) {
                        listener.set(values);
                    }
                }, Runnable::run);
            }
            return "combine[" + futures.size() + "]";
        });
    }
}
