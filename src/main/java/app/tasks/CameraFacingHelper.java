/*
 * Picks a camera id for a requested lens facing by reading the LENS_FACING characteristic of one
 * camera through the controller; it only answers when both ids "0" and "1" are listed, and yields
 * null in every other case.
 */
package app.tasks;

import android.hardware.camera2.CameraCharacteristics;

import java.util.List;

public final class CameraFacingHelper {
    /**
     * When both cameras "0" and "1" exist, returns the other id if the probed camera
     * already reports the requested facing; otherwise null.
     */
    public static String findCameraIdForFacing(camera.CameraAvailabilityController controller, Integer lensFacing, List<String> cameraIds) {
        String cameraId;
        if (lensFacing == null) {
            return null;
        }
        if (cameraIds.contains("0") && cameraIds.contains("1")) {
            // Facing 1 is LENS_FACING_BACK, so camera "0" is probed; facing 0 is
            // LENS_FACING_FRONT, so camera "1" is probed; any other facing value gets null.
            if (lensFacing.intValue() == 1) {
                if (controller.getCharacteristics("0").get(CameraCharacteristics.LENS_FACING).intValue() == 1) {
                    cameraId = "1";
                } else {
                    cameraId = null;
                }
                return cameraId;
            } else if (lensFacing.intValue() != 0) {
                return null;
            } else {
                return controller.getCharacteristics("1").get(CameraCharacteristics.LENS_FACING).intValue() == 0 ? "0" : null;
            }
        } else {
            return null;
        }
    }
}
