package camera2;

import android.hardware.camera2.CaptureRequest;

import java.util.Map;

/**
 * The Camera2 options a capture request is sent with, by option id (see keyOf).
 */
public final class Camera2Callback {

    private static final String OPTION_PREFIX = "camera2.captureRequest.option.";

    public final Map<String, Object> options;

    public Camera2Callback(Map<String, Object> options) {
        this.options = options;
    }

    /** The option id under which a value for the capture request key is kept. */
    public static String keyOf(CaptureRequest.Key<?> key) {
        return OPTION_PREFIX + key.getName();
    }
}
