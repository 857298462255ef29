package app.camera;

import android.hardware.camera2.CameraCharacteristics;

/**
 * Reads a camera's characteristics on API 28 and above.
 */
public final class PlainWebViewClient extends ActivityUiTask {

    public PlainWebViewClient(CameraCharacteristics characteristics) {
        super(characteristics);
    }
}
