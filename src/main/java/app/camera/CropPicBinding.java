/*
 * Two adapters that the camera framework calls with session and capture events. Each override
 * wraps the call in a lambda and hands it to the executor, so the framework's thread returns at
 * once and the app's callback runs later on whatever thread the executor uses. Events reach the
 * app in the order the executor runs them.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import java.util.concurrent.Executor;

/**
 * Wrappers that pass capture session callbacks on to the app's callbacks on an executor.
 */
public final class CropPicBinding {

    /** Passes session state changes to listener on executor. */
    public static final class CaptureSessionCallback extends CameraCaptureSession.StateCallback {
        /**
         * A null executor is not rejected here; it fails with NullPointerException on the first
         * event.
         */
        public final Executor executor;
        public final CameraCaptureSession.StateCallback listener;

        public CaptureSessionCallback(Executor executor, CameraCaptureSession.StateCallback listener) {
            this.executor = executor;
            this.listener = listener;
        }

        @Override
        public void onConfigured(CameraCaptureSession session) {
            // The lambda captures session, so the listener gets the same object after this method
            // has returned.
            executor.execute(() -> listener.onConfigured(session));
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            executor.execute(() -> listener.onConfigureFailed(session));
        }

        @Override
        public void onActive(CameraCaptureSession session) {
            executor.execute(() -> listener.onActive(session));
        }
    }

    /** Passes capture results to callback on executor. */
    public static final class CameraCaptureCallbackHolder extends CameraCaptureSession.CaptureCallback {
        public final Executor executor;
        public final CameraCaptureSession.CaptureCallback callback;

        public CameraCaptureCallbackHolder(Executor executor, CameraCaptureSession.CaptureCallback callback) {
            this.executor = executor;
            this.callback = callback;
        }

        /**
         * Only completion and aborted sequences are overridden, so other capture events never
         * reach callback through this wrapper.
         */
        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            executor.execute(() -> callback.onCaptureCompleted(session, request, result));
        }

        @Override
        public void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
            executor.execute(() -> callback.onCaptureSequenceAborted(session, sequenceId));
        }
    }

    /**
     * Only the nested classes are used; nothing in the class creates an instance.
     */
    private CropPicBinding() {
    }
}
