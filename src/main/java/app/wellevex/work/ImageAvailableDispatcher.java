/*
 * Forwards image-available events from an ImageReader to a listener on a chosen executor, unless
 * the owning request is already closed.
 */
package app.wellevex.work;

import android.media.ImageReader;

import camera.ReaderProxy;
import app.tasks.ActionTask;

import java.util.concurrent.Executor;

public final class ImageAvailableDispatcher implements ImageReader.OnImageAvailableListener {

    public final ReaderProxy.Listener task;
    public final Executor executor;
    public final ExoRequest owner;

    public ImageAvailableDispatcher(ExoRequest exoRequest, Executor executor, ReaderProxy.Listener listener) {
        this.owner = exoRequest;
        this.executor = executor;
        this.task = listener;
    }

    @Override
    public final void onImageAvailable(ImageReader imageReader) {
        ExoRequest exoRequest = this.owner;
        Executor executor = this.executor;
        ReaderProxy.Listener listener = this.task;
        // Checking closed and submitting under the owner's lock keeps both steps atomic against
        // other code holding that lock. The reader argument itself is not passed on.
        synchronized (exoRequest.lock) {
            if (!exoRequest.closed) {
                executor.execute(new ActionTask(exoRequest, 3, listener));
            }
        }
    }
}
