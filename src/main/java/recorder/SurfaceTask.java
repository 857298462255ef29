package recorder;

import android.view.Surface;

/**
 * Hands a new encoder input surface to the holder the recorder reads it from.
 */
public final class SurfaceTask {

    /** Holds the current input surface. */
    public static final class SurfaceSlot {
        public Surface surface;

        public void setSurface(Surface surface) {
            this.surface = surface;
        }
    }

    public final SurfaceSlot surfaceHolder;

    public SurfaceTask(SurfaceSlot surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }
}
