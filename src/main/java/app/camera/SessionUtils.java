package app.camera;

import android.hardware.camera2.CameraCaptureSession;

/**
 * Calls on session callbacks.
 */
public final class SessionUtils {

    /** Tells the callback that the session's capture queue is empty. */
    public static void apply(CameraCaptureSession.StateCallback callback, CameraCaptureSession session) {
        callback.onCaptureQueueEmpty(session);
    }

    private SessionUtils() {
    }
}
