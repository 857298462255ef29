package app.camera;

import android.hardware.camera2.CameraDevice;

import java.util.concurrent.Executor;

/**
 * Wrapper that passes camera device state changes on to the app's callback on an executor.
 */
public final class ActivityHandlerCallback {

    /** Passes device state changes to callback on executor; listener is the same callback. */
    public static final class CameraDeviceCallback extends CameraDevice.StateCallback {
        public final Executor executor;
        public final CameraDevice.StateCallback callback;
        public final CameraDevice.StateCallback listener;

        public CameraDeviceCallback(Executor executor, CameraDevice.StateCallback callback) {
            this.executor = executor;
            this.callback = callback;
            this.listener = callback;
        }

        @Override
        public void onOpened(CameraDevice camera) {
            executor.execute(() -> callback.onOpened(camera));
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            executor.execute(() -> callback.onDisconnected(camera));
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            executor.execute(() -> callback.onError(camera, error));
        }

        @Override
        public void onClosed(CameraDevice camera) {
            executor.execute(() -> listener.onClosed(camera));
        }
    }

    private ActivityHandlerCallback() {
    }
}
