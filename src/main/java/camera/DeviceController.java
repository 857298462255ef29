/*
 * DeviceCallback passes each of the four CameraDevice state events to the wrapped StateCallback on
 * an executor, so the app's callback runs on the executor's thread. DeviceController only holds
 * this class and cannot be instantiated.
 */
package camera;

import android.hardware.camera2.CameraDevice;

import java.util.concurrent.Executor;

/**
 * Wrapper that passes camera device state changes on to the app's callback on an executor.
 */
public final class DeviceController {

    public static final class DeviceCallback extends CameraDevice.StateCallback {
        public final Executor executor;
        public final CameraDevice.StateCallback stateCallback;

        public DeviceCallback(Executor executor, CameraDevice.StateCallback stateCallback) {
            this.executor = executor;
            this.stateCallback = stateCallback;
        }

        @Override
        public void onOpened(CameraDevice camera) {
            // Each event is a separate task, so onOpened, onDisconnected, onError and onClosed
            // arrive in order only if the executor keeps task order.
            executor.execute(() -> stateCallback.onOpened(camera));
        }

        @Override
        public void onClosed(CameraDevice camera) {
            executor.execute(() -> stateCallback.onClosed(camera));
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            executor.execute(() -> stateCallback.onDisconnected(camera));
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            // The device's error code is passed on unchanged.
            executor.execute(() -> stateCallback.onError(camera, error));
        }
    }

    private DeviceController() {
    }
}
