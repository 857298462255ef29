package futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import concurrent.ListenableFuture;

/**
 * A future that is already done when it is made; listeners run at once on their executor.
 */
public abstract class ImmediateFuture<V> implements ListenableFuture<V> {

    @Override
    public void addListener(Runnable listener, Executor executor) {
        executor.execute(listener);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws ExecutionException, InterruptedException {
        return get();
    }

    /** Already failed with the given error; get() throws it wrapped in an ExecutionException. */
    public static final class ImmediateFailedFuture<V> extends ImmediateFuture<V> {
        public final Throwable cause;

        public ImmediateFailedFuture(Throwable cause) {
            this.cause = cause;
        }

        @Override
        public V get() throws ExecutionException {
            throw new ExecutionException(cause);
        }

        @Override
        public String toString() {
            return super.toString() + "[status=FAILURE, cause=[" + cause + "]]";
        }
    }
}
