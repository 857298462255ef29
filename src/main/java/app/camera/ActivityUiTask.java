package app.camera;

import android.hardware.camera2.CameraCharacteristics;

/**
 * Reads a camera's characteristics straight from the framework object.
 */
public class ActivityUiTask {

    public final CameraCharacteristics cache;

    public ActivityUiTask(CameraCharacteristics characteristics) {
        this.cache = characteristics;
    }
}
