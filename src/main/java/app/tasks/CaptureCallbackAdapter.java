/*
 * Turns how one capture request ended into the outcome of a single pending result: completion sets
 * it to null, while failure or cancellation fails it with a CameraException.
 */
package app.tasks;

import app.wellevex.work.CameraException;
import futures.ResultDispatcher;

/**
 * Completes a pending result from how one capture request ended.
 */
public final class CaptureCallbackAdapter {

    public final ResultDispatcher.ResultListener completer;

    public CaptureCallbackAdapter(ResultDispatcher.ResultListener completer) {
        this.completer = completer;
    }

    public void onCaptureCompleted() {
        completer.set(null);
    }

    public void onCaptureFailed(int reason) {
        // The failure reason code goes into the message unchanged.
        completer.setException(new CameraException("Capture request failed with reason " + reason));
    }

    public void onCaptureCancelled() {
        completer.setException(new CameraException("Capture request is cancelled because camera is closed"));
    }
}
