/*
 * Closes a camera2 device through a single static helper.
 */
package app.camera;

import android.hardware.camera2.CameraDevice;

public final class CameraDeviceUtils {
    public static void closeDevice(CameraDevice cameraDevice) {
        // A null argument throws NullPointerException here.
        cameraDevice.close();
    }
}
