package device;

import capture.CaptureConfig;

/**
 * Opens capture sessions on a camera device through its callbacks.
 */
public final class DeviceController {

    /** Opens a session with the given settings. */
    public interface Callbacks {
        void dispatch(CaptureConfig config);
    }

    public final Callbacks callbacks;

    public DeviceController(Callbacks callbacks) {
        this.callbacks = callbacks;
    }
}
