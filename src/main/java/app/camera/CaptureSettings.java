package app.camera;

import java.util.ArrayList;
import java.util.List;

/**
 * What one capture is taken with; built with Builder. The capture callbacks run when the capture
 * completes.
 */
public final class CaptureSettings {

    public final List<Runnable> captureCallbacks;

    public CaptureSettings(List<Runnable> captureCallbacks) {
        this.captureCallbacks = captureCallbacks;
    }

    public static final class Builder {
        public final List<Runnable> captureCallbacks = new ArrayList<>();

        /** A callback already added is not added twice. */
        public void addCaptureCallback(Runnable callback) {
            if (!captureCallbacks.contains(callback)) {
                captureCallbacks.add(callback);
            }
        }

        public CaptureSettings build() {
            return new CaptureSettings(new ArrayList<>(captureCallbacks));
        }
    }
}
