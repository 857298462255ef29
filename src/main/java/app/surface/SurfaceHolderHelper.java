package app.surface;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * Holds the surface, and the texture behind it, that output is drawn to; binding a new pair
 * releases the old one.
 */
public final class SurfaceHolderHelper {

    /** A surface and its texture, posted together. */
    public static final class SurfaceEntry {
        public final Surface surface;
        public final SurfaceTexture texture;

        public SurfaceEntry(Surface surface, SurfaceTexture texture) {
            this.surface = surface;
            this.texture = texture;
        }
    }

    public Surface surface;
    public SurfaceTexture texture;

    public void bindSurface(Surface surface, SurfaceTexture texture) {
        Surface oldSurface = this.surface;
        SurfaceTexture oldTexture = this.texture;
        this.surface = surface;
        this.texture = texture;
        if (oldSurface != null && oldSurface != surface) {
            oldSurface.release();
        }
        if (oldTexture != null && oldTexture != texture) {
            oldTexture.release();
        }
    }
}
