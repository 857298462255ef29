package surfaces;

import java.util.List;

import app.surface.DeferrableSurface;

/**
 * Counts the uses of surfaces a capture session holds.
 */
public final class SurfaceRegistry {

    private SurfaceRegistry() {
    }

    /** Marks each surface as used once more; a closed surface can't be used and throws. */
    public static void acquire(List<? extends DeferrableSurface> surfaces) {
        for (DeferrableSurface surface : surfaces) {
            synchronized (surface.lock) {
                if (surface.closed) {
                    throw new IllegalStateException("Cannot use a closed surface: " + surface);
                }
                surface.useCount++;
            }
        }
    }

    /** Marks each surface as used once less. */
    public static void release(List<? extends DeferrableSurface> surfaces) {
        for (DeferrableSurface surface : surfaces) {
            synchronized (surface.lock) {
                if (surface.useCount > 0) {
                    surface.useCount--;
                }
            }
        }
    }
}
