package futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import concurrent.ListenableFuture;
import concurrent.ResultFutures;

/**
 * Hands a future's outcome on to a listener, and the kinds of object that receive a
 * listener to complete later.
 */
public final class ResultDispatcher {

    /** Receives the listener that will complete a pending result; returns its label. */
    public interface Resolver {
        String attach(ResultListener resultListener);
    }

    /** Same as Resolver, under the name CallbackHub implements. */
    public interface ResultSink {
        String attachCompleter(ResultListener completer);
    }

    public static class ResultListener<T> extends ResultFutures.ResultListener<T> {
    }

    /**
     * Completes listener with the outcome of input once input is done, on executor. With
     * propagateCancel, cancelling the listener's future cancels input too.
     */
    public static <T> void dispatch(boolean propagateCancel, final ListenableFuture<T> input, final ResultFutures.ResultListener<T> listener, Executor executor) {
        input.addListener(() -> {
            if (input.isCancelled()) {
                listener.setCancelled();
                return;
            }
            try {
                listener.set(input.get());
            } catch (ExecutionException e) {
                listener.setException(e.getCause() != null ? e.getCause() : e);
            } catch (Throwable t) {
                listener.setException(t);
            }
        }, executor);
        if (propagateCancel) {
            listener.future.whenComplete((value, error) -> {
                if (listener.future.isCancelled()) {
                    input.cancel(true);
                }
            });
        }
    }

    private ResultDispatcher() {
    }
}
