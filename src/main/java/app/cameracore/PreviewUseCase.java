package app.cameracore;

import app.wellevex.work.SurfaceRequest;

/**
 * The preview use case: its surface requests go to the app's handler.
 */
public final class PreviewUseCase {

    private PreviewUseCase() {
    }

    /** Provides a surface for each request the preview makes. */
    public interface SurfaceRequestHandler {
        void handleRequest(SurfaceRequest request);
    }
}
