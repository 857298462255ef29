package app.wellevex.work;

import android.util.Size;

import app.surface.DeferrableSurface;

/**
 * The surface a request hands to the camera: its termination future completes once it is closed.
 */
public final class RequestSigner extends DeferrableSurface {
    public final SurfaceRequest request;
    public final Size size;

    public RequestSigner(SurfaceRequest request, Size size) {
        this(request, size, new dispatch.ResultDispatcher.ResultListener<Void>());
    }

    private RequestSigner(SurfaceRequest request, Size size, dispatch.ResultDispatcher.ResultListener<Void> closer) {
        super(closer.future);
        this.closer = closer;
        this.request = request;
        this.size = size;
    }
}
