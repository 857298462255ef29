package app.media;

import android.hardware.camera2.CameraCharacteristics;

/**
 * Looks up a camera characteristic; null when the camera does not report it.
 */
public interface CharacteristicProvider {
    Object getCharacteristic(CameraCharacteristics.Key key);
}
