package app.encode;

import java.util.HashSet;
import java.util.Set;

/**
 * The capture sessions still in flight.
 */
public final class CaptureSessionTracker {
    public final Set<ImageCaptureSession> sessions = new HashSet<>();
    /** The session being captured now; null when the next one may start. */
    public ImageCaptureSession pending;

    /** Starts capturing the next session in flight when none is being captured. */
    public void advance() {
        if (pending == null && !sessions.isEmpty()) {
            pending = sessions.iterator().next();
        }
    }
}
