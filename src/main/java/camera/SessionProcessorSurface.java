package camera;

import app.surface.DeferrableSurface;
import concurrent.ListenableFuture;

/**
 * A surface of a processing capture session, known to the session processor by its output id.
 */
public final class SessionProcessorSurface extends DeferrableSurface {

    public final int outputConfigId;

    public SessionProcessorSurface(ListenableFuture<Void> terminationFuture, int outputConfigId) {
        super(terminationFuture);
        this.outputConfigId = outputConfigId;
    }
}
