/*
 * Holds per-camera capture state. On construction it records whether the camera supports private
 * reprocessing and whether an extension version is registered, and it creates a three-slot frame
 * queue. The remaining mutable fields start false or null.
 */
package app.tasks;

import android.hardware.camera2.CameraCharacteristics;
import android.media.ImageWriter;

import androidx.camera.core.impl.CameraCaptureCallback;

public final class CameraFeatures {
    public androidx.camera.core.SafeCloseImageReaderProxy camera;
    public androidx.camera.core.impl.DeferrableSurface pendingSurface;
    public ImageWriter imageWriter;
    public CameraCaptureCallback captureCallback;
    public boolean isRecording;
    public boolean isCapturing;
    public boolean isPrivateReprocessingSupported;
    public boolean hasExtension;
    public final app.camera.CameraCharacteristicsCache characteristics;
    public final androidx.camera.core.internal.utils.ZslRingBuffer frameQueue;

    public CameraFeatures(app.camera.CameraCharacteristicsCache characteristics) {
        this.isRecording = false;
        this.isCapturing = false;
        this.isPrivateReprocessingSupported = false;
        this.hasExtension = false;
        this.characteristics = characteristics;
        // A null capability array leaves private reprocessing marked unsupported.
        int[] availableCapabilities = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        boolean z = false;
        if (availableCapabilities != null) {
            int length = availableCapabilities.length;
            int i = 0;
            // Stops at the first matching capability, so array order does not matter.
            while (true) {
                if (i >= length) {
                    break;
                } else if (availableCapabilities[i] == 4) {
                    // 4 = REQUEST_AVAILABLE_CAPABILITIES_PRIVATE_REPROCESSING
                    z = true;
                    break;
                } else {
                    i++;
                }
            }
        }
        this.isPrivateReprocessingSupported = z;
        // True when the registry finds an ExtensionVersion entry.
        this.hasExtension = extensions.ExtensionRegistry.find(extensions.ExtensionVersion.class) != null;
        // Ring buffer of capacity 3; the second argument is the callback for frames the buffer
        // removes.
        this.frameQueue = new androidx.camera.core.internal.utils.ZslRingBuffer(3, new QueueBuffer(0));
    }
}
