package app.encode;

import java.util.HashSet;
import java.util.Set;

/**
 * The capture sessions still in flight.
 */
public final class CaptureSessionTracker {
    public final Set<ImageCaptureSession> sessions = new HashSet<>();
}
