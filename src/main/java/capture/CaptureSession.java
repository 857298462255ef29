package capture;

import java.util.concurrent.Executor;

import concurrent.ListenableFuture;

/**
 * A capture session being opened: its future completes once the session is open, and the
 * session's own work runs on executor. open and failure keep the outcome.
 */
public final class CaptureSession {
    public final ListenableFuture<Void> future;
    public final Executor executor;
    public boolean open;
    public Throwable failure;

    public CaptureSession(ListenableFuture<Void> future, Executor executor) {
        this.future = future;
        this.executor = executor;
    }

    public ListenableFuture<Void> getFuture() {
        return future;
    }
}
