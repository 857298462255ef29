package app.surface;

import android.util.Log;
import android.util.Size;

import java.util.concurrent.atomic.AtomicInteger;

import concurrent.ListenableFuture;

/**
 * A surface that is made later and counted while in use; terminationFuture completes once it
 * is closed and no longer used. useCounter and errorCounter count over all such surfaces.
 */
public class DeferrableSurface {
    public static final Size ORIGIN_SIZE = new Size(0, 0);
    public static final AtomicInteger useCounter = new AtomicInteger(0);
    public static final AtomicInteger errorCounter = new AtomicInteger(0);

    public final Object lock = new Object();
    public final ListenableFuture<Void> terminationFuture;
    public boolean closed;
    public int useCount;
    /** Completes once the surface has been closed. */
    public dispatch.ResultDispatcher.ResultListener closer;
    /** Completes once the surface has terminated; set under lock. */
    public futures.ResultDispatcher.ResultListener terminationCompleter;

    public DeferrableSurface(ListenableFuture<Void> terminationFuture) {
        this.terminationFuture = terminationFuture;
    }

    public ListenableFuture<Void> getTerminationFuture() {
        return terminationFuture;
    }

    /** Closes the surface once; the close completer is told. Closing again does nothing. */
    public void close() {
        synchronized (lock) {
            if (closed) {
                return;
            }
            closed = true;
            if (closer != null) {
                closer.set(null);
            }
        }
    }

    /** Logs the surface counts after one surface changed. */
    public void decrementAndNotify(int used, int total, String message) {
        Log.d("DeferrableSurface", message + "[total_surfaces=" + total + ", used_surfaces=" + used + "](" + this + "}");
    }
}
