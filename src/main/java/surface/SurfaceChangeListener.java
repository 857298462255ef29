package surface;

import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * Keeps the output surface the player draws on, and the holder it came from.
 */
public final class SurfaceChangeListener {

    /** A surface and its holder, handed over together. */
    public static final class SurfaceEntry {
        public final Surface surface;
        public final SurfaceHolder holder;

        public SurfaceEntry(Surface surface, SurfaceHolder holder) {
            this.surface = surface;
            this.holder = holder;
        }
    }

    public Surface surface;
    public SurfaceHolder holder;

    public void attachSurface(Surface surface, SurfaceHolder holder) {
        this.surface = surface;
        this.holder = holder;
    }
}
