package app.camera.impl;

import android.view.Surface;

import app.surface.DeferrableSurface;
import concurrent.ResultFutures;

/**
 * A surface that exists from the start; it terminates once closed and no longer in use.
 */
public final class ImmediateSurface extends DeferrableSurface {

    public final Surface surface;
    public final ResultFutures.Result<Void> termination;

    public ImmediateSurface(Surface surface) {
        this(surface, new ResultFutures.Result<>());
    }

    private ImmediateSurface(Surface surface, ResultFutures.Result<Void> termination) {
        super(termination);
        this.surface = surface;
        this.termination = termination;
    }

    @Override
    public void close() {
        super.close();
        synchronized (lock) {
            if (useCount == 0) {
                termination.complete(null);
            }
        }
    }
}
