/*
 * Builds, once at construction, the camera ids a provider may use from the system camera service's
 * id list, filtered by the given set. A missing camera service or a CameraAccessException while
 * listing fails construction with a ProviderCreateException.
 */
package app.tasks;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import errors.ProviderCreateException;

/**
 * The camera provider of a context: the ids of the device's cameras that may be used (all of
 * them when no id set is given).
 */
public final class ProviderTask {
    public final Context context;
    public final Object threadConfig;
    public final List<String> cameraIds;

    public ProviderTask(Context context, Object threadConfig, Set availableCameraIds) throws ProviderCreateException {
        this.context = context;
        this.threadConfig = threadConfig;
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (cameraManager == null) {
            throw new ProviderCreateException(new IllegalStateException("No camera service"));
        }
        List<String> ids = new ArrayList<>();
        try {
            for (String id : cameraManager.getCameraIdList()) {
                // A null set keeps every id and an empty set keeps none; ids "0","1" with set
                // {"1"} give ["1"], in the service's order.
                if (availableCameraIds == null || availableCameraIds.contains(id)) {
                    ids.add(id);
                }
            }
        } catch (CameraAccessException e) {
            throw new ProviderCreateException(e);
        }
        // Wrapped read-only, so holders of the list cannot change which cameras are usable.
        this.cameraIds = Collections.unmodifiableList(ids);
    }
}
