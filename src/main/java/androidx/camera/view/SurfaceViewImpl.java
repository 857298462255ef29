package androidx.camera.view;

import android.graphics.Rect;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceView;

import androidx.core.content.ContextCompat;

import app.wellevex.work.SurfaceRequest;

/**
 * The app's copy of camera-view's SurfaceViewImplementation (package-private in camera-view):
 * surfaceView is the SurfaceView shown, and surfaceRequestCallback serves surface requests with
 * that view's surface.
 */
public final class SurfaceViewImpl {
    public SurfaceView surfaceView;
    public final SurfaceRequestCallback surfaceRequestCallback = new SurfaceRequestCallback(this);

    /**
     * Serves one surface request at a time with the SurfaceView's surface, once the surface has
     * the request's size.
     */
    public static final class SurfaceRequestCallback {
        public final SurfaceViewImpl enclosing;
        /** The request waiting for the surface; null when none waits. */
        public SurfaceRequest surfaceRequest;
        /** Told when the surface given to surfaceRequest is no longer in use. */
        public PreviewViewImplementationCopy.OnSurfaceNotInUseListener onSurfaceNotInUseListener;
        /** The size the surface must have before it is given to surfaceRequest. */
        public Size targetSize;
        /** Whether the surface was given to surfaceRequest. */
        public boolean wasSurfaceProvided;
        /** Set when the next request must be cancelled instead of served. */
        public boolean needToCancelRequest;

        public SurfaceRequestCallback(SurfaceViewImpl owner) {
            this.enclosing = owner;
        }

        /**
         * Cancels a request still waiting for the surface.
         */
        public void cancelPreviousRequest() {
            if (surfaceRequest != null && !wasSurfaceProvided) {
                surfaceRequest.cancelRequest();
            }
            surfaceRequest = null;
        }

        /**
         * Gives the surface to the waiting request when it has the request's size. Returns
         * whether it was given.
         */
        public boolean tryToComplete() {
            if (wasSurfaceProvided || surfaceRequest == null || targetSize == null) {
                return false;
            }
            Rect frame = enclosing.surfaceView.getHolder().getSurfaceFrame();
            if (frame.width() != targetSize.getWidth() || frame.height() != targetSize.getHeight()) {
                return false;
            }
            Surface surface = enclosing.surfaceView.getHolder().getSurface();
            final PreviewViewImplementationCopy.OnSurfaceNotInUseListener listener = onSurfaceNotInUseListener;
            surfaceRequest.provideSurface(surface, ContextCompat.getMainExecutor(enclosing.surfaceView.getContext()), result -> {
                if (listener != null) {
                    listener.onSurfaceNotInUse();
                }
            });
            wasSurfaceProvided = true;
            return true;
        }
    }
}
