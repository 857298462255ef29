package androidx.camera.view;

import android.graphics.Rect;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceView;

import androidx.core.content.ContextCompat;

import app.wellevex.work.SurfaceRequest;

/**
 * The app's copy of camera-view's SurfaceViewImplementation (package-private in camera-view):
 * 㗻 is the SurfaceView shown, and 㭜 serves surface requests with that view's surface.
 */
public final class u1438_2 {
    public SurfaceView 㗻;
    public final u1149_2 㭜 = new u1149_2(this);

    /**
     * Serves one surface request at a time with the SurfaceView's surface, once the surface has
     * the request's size.
     */
    public static final class u1149_2 {
        public final u1438_2 this$0;
        /** The request waiting for the surface; null when none waits. */
        public SurfaceRequest ᑾ;
        /** Told when the surface given to ᑾ is no longer in use. */
        public u12b8_2.ue99_2 㔩;
        /** The size the surface must have before it is given to ᑾ. */
        public Size 㘭;
        /** Whether the surface was given to ᑾ. */
        public boolean ټ;
        /** Set when the next request must be cancelled instead of served. */
        public boolean 㳚;

        public u1149_2(u1438_2 owner) {
            this.this$0 = owner;
        }

        /**
         * Cancels a request still waiting for the surface.
         */
        public void ນ() {
            if (ᑾ != null && !ټ) {
                ᑾ.cancelRequest();
            }
            ᑾ = null;
        }

        /**
         * Gives the surface to the waiting request when it has the request's size. Returns
         * whether it was given.
         */
        public boolean ᅉ() {
            if (ټ || ᑾ == null || 㘭 == null) {
                return false;
            }
            Rect frame = this$0.㗻.getHolder().getSurfaceFrame();
            if (frame.width() != 㘭.getWidth() || frame.height() != 㘭.getHeight()) {
                return false;
            }
            Surface surface = this$0.㗻.getHolder().getSurface();
            final u12b8_2.ue99_2 listener = 㔩;
            ᑾ.provideSurface(surface, ContextCompat.getMainExecutor(this$0.㗻.getContext()), result -> {
                if (listener != null) {
                    listener.onSurfaceNotInUse();
                }
            });
            ټ = true;
            return true;
        }
    }
}
