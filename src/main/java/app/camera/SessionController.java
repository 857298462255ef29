/*
 * Adapters handed to the camera framework for session state and capture progress. Each override
 * posts the matching call on the wrapped callback to the executor instead of running it on the
 * framework's thread, so the framework call returns without waiting. SessionCallback sends the
 * empty-queue event through SessionUtils.apply, which calls the same method on the same callback,
 * and sends the other events straight to callback. Delivery order and thread are those of the
 * executor.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.view.Surface;

import java.util.concurrent.Executor;

/**
 * Wrappers that pass capture session callbacks on to the app's callbacks on an executor.
 */
public final class SessionController {

    /**
     * Passes session state changes to the wrapped callback on executor. The copies of the
     * session code name the wrapped callback callback, stateCallback or target; all three are it.
     */
    public static final class SessionCallback extends CameraCaptureSession.StateCallback {
        public final Executor executor;
        public final CameraCaptureSession.StateCallback callback;
        public final CameraCaptureSession.StateCallback stateCallback;
        public final CameraCaptureSession.StateCallback target;

        /**
         * A null callback is kept as is and only fails, with NullPointerException, when an event
         * runs on the executor.
         */
        public SessionCallback(Executor executor, CameraCaptureSession.StateCallback callback) {
            this.executor = executor;
            this.callback = callback;
            this.stateCallback = callback;
            this.target = callback;
        }

        @Override
        public void onConfigured(CameraCaptureSession session) {
            executor.execute(() -> callback.onConfigured(session));
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            executor.execute(() -> callback.onConfigureFailed(session));
        }

        @Override
        public void onReady(CameraCaptureSession session) {
            executor.execute(() -> callback.onReady(session));
        }

        @Override
        public void onCaptureQueueEmpty(CameraCaptureSession session) {
            // target is the object stored as callback, so this reaches the same
            // onCaptureQueueEmpty as a direct call would, just one call deeper.
            executor.execute(() -> SessionUtils.apply(target, session));
        }

        @Override
        public void onClosed(CameraCaptureSession session) {
            executor.execute(() -> callback.onClosed(session));
        }
    }

    /** Passes capture progress to the wrapped callback on executor. */
    public static final class CaptureCallbackForwarder extends CameraCaptureSession.CaptureCallback {
        public final Executor executor;
        public final CameraCaptureSession.CaptureCallback callback;

        public CaptureCallbackForwarder(Executor executor, CameraCaptureSession.CaptureCallback callback) {
            this.executor = executor;
            this.callback = callback;
        }

        /**
         * Partial results for one request may arrive several times before completion; each is
         * posted separately, and the executor decides whether they stay in order.
         */
        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
            executor.execute(() -> callback.onCaptureProgressed(session, request, partialResult));
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            executor.execute(() -> callback.onCaptureCompleted(session, request, result));
        }
    }

    /**
     * Holds only the nested classes; nothing in the class creates an instance.
     */
    private SessionController() {
    }
}
