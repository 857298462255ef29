package app.wellevex.work;

import android.view.Surface;

/**
 * The outcome of offering a surface to a request: a result code and the surface offered.
 */
public final class SimpleRequestResult extends SurfaceRequest.RequestResult {
    public final int resultCode;
    public final Surface surface;

    public SimpleRequestResult(int resultCode, Surface surface) {
        this.resultCode = resultCode;
        this.surface = surface;
    }

    @Override
    public int getResultCode() {
        return resultCode;
    }

    @Override
    public Surface getSurface() {
        return surface;
    }
}
