/*
 * Reads camera characteristics from the system CameraManager once per camera id and keeps them in
 * a concurrent map, so later lookups skip the system call. CallbackWrapper relays availability
 * changes to the app's Callback by posting each event on the given executor. The Callback then
 * runs on the executor's thread rather than on the thread CameraManager calls from.
 */
package camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Reads camera characteristics (cached per camera id) and relays camera availability changes
 * to a callback on an executor.
 */
public final class CameraAvailabilityController {

    /**
     * Both methods run on the executor given to the wrapper.
     */
    public interface Callback {
        void onCameraAvailable(String cameraId);

        void onCameraUnavailable(String cameraId);
    }

    /** Relays availability changes from the CameraManager to callback on executor. */
    public static class CallbackWrapper extends CameraManager.AvailabilityCallback {
        public final Executor executor;
        public final Callback callback;

        public CallbackWrapper(Executor executor, Callback callback) {
            this.executor = executor;
            this.callback = callback;
        }

        @Override
        public void onCameraAvailable(String cameraId) {
            // Each event becomes its own task, so events keep their order only if the executor
            // runs tasks in order.
            executor.execute(() -> callback.onCameraAvailable(cameraId));
        }

        @Override
        public void onCameraUnavailable(String cameraId) {
            executor.execute(() -> callback.onCameraUnavailable(cameraId));
        }
    }

    /** The wrapper registered by this controller. */
    public static final class CameraAvailabilityListener extends CallbackWrapper {
        public CameraAvailabilityListener(Executor executor, Callback callback) {
            super(executor, callback);
        }
    }

    public final CameraManager cameraManager;
    /**
     * Shared by every caller of getCharacteristics, so reads and writes may come from different
     * threads.
     */
    private final Map<String, CameraCharacteristics> characteristics = new ConcurrentHashMap<>();

    public CameraAvailabilityController(Context context) {
        this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    public CameraCharacteristics getCharacteristics(String cameraId) {
        // On a cache miss the system is asked and the answer stored. If two threads miss at once,
        // both read, and the later put replaces the earlier one.
        CameraCharacteristics cached = characteristics.get(cameraId);
        if (cached != null) {
            return cached;
        }
        try {
            CameraCharacteristics read = cameraManager.getCameraCharacteristics(cameraId);
            characteristics.put(cameraId, read);
            return read;
        } catch (CameraAccessException e) {
            // The checked exception becomes an unchecked one that keeps the cause. Nothing is
            // cached on failure, so the next call for that id tries again.
            throw new IllegalStateException("Unable to read characteristics of camera " + cameraId, e);
        }
    }
}
