package app.tasks;

import java.util.Collections;
import java.util.List;

import surfaces.SurfaceRegistry;

/**
 * A camera capture session being opened: the surfaces it holds and the listener told once it is
 * open.
 */
public final class CaptureSession {

    public final Object lock = new Object();
    public List configuredSurfaces = Collections.emptyList();
    public futures.ResultDispatcher.ResultListener openListener;

    /** Gives back the surfaces the session holds. */
    public void releaseSurfaces() {
        synchronized (lock) {
            SurfaceRegistry.release(configuredSurfaces);
            configuredSurfaces = Collections.emptyList();
        }
    }
}
