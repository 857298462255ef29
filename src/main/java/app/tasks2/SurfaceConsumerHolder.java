package app.tasks2;

import android.view.Surface;

import dispatch.ResultDispatcher;

/**
 * A surface handed to a consumer; the completer completes once the consumer has closed it.
 */
public final class SurfaceConsumerHolder {
    public final Surface surface;
    public ResultDispatcher.ResultListener completer;

    public SurfaceConsumerHolder(Surface surface) {
        this.surface = surface;
    }

    /** Tells whoever waits that the consumer is done with the surface. */
    public void close() {
        if (completer != null) {
            completer.complete(null);
        }
    }
}
