package app.tasks;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import app.futures.FutureAdapter;

/**
 * Camera controls a capture step uses.
 */
public final class CaptureHelper {

    private CaptureHelper() {
    }

    /**
     * Whether focus, exposure and white balance have settled in the result. Focus counts as settled
     * when it is off or not reported, or has locked or passively settled. Exposure counts when it
     * is off, converged, not reported, or asks for the flash; with torchAsFlash only a reported
     * converged state counts, as the torch cannot meet FLASH_REQUIRED. White balance counts when it
     * is off, converged or not reported.
     */
    public static boolean isComplete(TotalCaptureResult result, boolean torchAsFlash) {
        if (result == null) {
            return false;
        }
        Integer afMode = result.get(CaptureResult.CONTROL_AF_MODE);
        Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
        boolean afReady = afMode == null || afMode == CaptureResult.CONTROL_AF_MODE_OFF
                || afState != null && (afState == CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED
                || afState == CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED
                || afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED
                || afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED);
        Integer aeMode = result.get(CaptureResult.CONTROL_AE_MODE);
        Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
        boolean aeReady = (aeMode != null && aeMode == CaptureResult.CONTROL_AE_MODE_OFF)
                || (aeState != null && aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED)
                || (!torchAsFlash && (aeState == null || aeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED));
        Integer awbMode = result.get(CaptureResult.CONTROL_AWB_MODE);
        Integer awbState = result.get(CaptureResult.CONTROL_AWB_STATE);
        boolean awbReady = (awbMode != null && awbMode == CaptureResult.CONTROL_AWB_MODE_OFF)
                || awbState == null
                || awbState == CaptureResult.CONTROL_AWB_STATE_CONVERGED;
        return afReady && aeReady && awbReady;
    }

    /** Waits for a capture result that passes a check. */
    public static final class ResultWaiter {

        private ResultWaiter() {
        }

        /** Whether a capture result is the one waited for. */
        public interface CaptureCheck {
            boolean isCaptureComplete(TotalCaptureResult result);
        }
    }

    /**
     * The torch of a camera; each attach asks for a torch state and keeps its completer. An earlier
     * request still waiting is failed, as the new one replaces it.
     */
    public static final class TorchSession {
        public boolean enabled;
        public FutureAdapter.ResultListener completer;

        public void attach(FutureAdapter.ResultListener listener, boolean enable) {
            if (this.completer != null) {
                this.completer.setException(new IllegalStateException("A newer torch request replaced this one"));
            }
            this.enabled = enable;
            this.completer = listener;
        }
    }

    /** The controls of a camera. */
    public static final class Recorder {
        public final TorchSession session = new TorchSession();
    }

    /** The camera controls of the recording in progress. */
    public static final class ActiveRecordingRef {
        public final Recorder recorder;

        public ActiveRecordingRef(Recorder recorder) {
            this.recorder = recorder;
        }
    }
}
