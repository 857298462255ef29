/*
 * Capture-result filter that completes a pending listener once the camera reports the requested
 * autofocus mode on a frame whose timestamp matches.
 */
package app.tasks;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

public final class AfModeCompleter implements CaptureController.CaptureFilter {
    public final CaptureRequestHolder captureRequest;
    public final int afMode;
    public final long timestamp;

    public AfModeCompleter(CaptureRequestHolder captureRequestHolder, int i, long j) {
        this.captureRequest = captureRequestHolder;
        this.afMode = i;
        this.timestamp = j;
    }

    @Override
    public final boolean matches(TotalCaptureResult totalCaptureResult) {
        CaptureRequestHolder captureRequestHolder = this.captureRequest;
        int i = this.afMode;
        long j = this.timestamp;
        captureRequestHolder.getClass();
        // Both the AF mode and the timestamp must match; otherwise it returns false and leaves the
        // pending listener untouched.
        if (totalCaptureResult.get(CaptureResult.CONTROL_AF_MODE).intValue() != i || !CaptureController.isTimestampMatch(totalCaptureResult, j)) {
            return false;
        }
        dispatch.ResultDispatcher.ResultListener<Void> resultListener = captureRequestHolder.pendingCompleter;
        if (resultListener != null) {
            resultListener.complete(null);
            // Cleared after completing, so a later matching result cannot complete the same
            // listener twice.
            captureRequestHolder.pendingCompleter = null;
        }
        return true;
    }
}
