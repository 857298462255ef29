/*
 * Runs as a mapping step once the capture session has started; it ignores its Void input and
 * returns null. It requires the shared ProcessingCaptureSession to be in state 2 and checks that
 * every provided surface is a SessionProcessorSurface. It then tells the session's processor that
 * the session has started and moves the state to 3. Only after that does it replay any settings
 * and captures that were held before start.
 */
package app.tasks;

import androidx.core.util.Preconditions;

import app.surface.DeferrableSurface;
import camera.SessionProcessorSurface;
import camerabase.SessionSettings;
import app.camera.impl.SessionConfig;
import function.Mapper;
import app.wellevex.work.Logger;

import java.util.ArrayList;
import java.util.List;

public final class CaptureSessionStartCallback implements Mapper {
    public final ProcessingCaptureSession session;

    public CaptureSessionStartCallback(ProcessingCaptureSession session) {
        this.session = session;
    }

    @Override
    public final Object apply(Object input) {
        {
            ProcessingCaptureSession captureSession = session;
            Void unused = (Void) input;
            SessionConfig config = captureSession.config;

            // Any other state throws IllegalArgumentException before the processor or the state is
            // touched, and the message gives the state as text.
            Preconditions.checkArgument(captureSession.state == 2, "Invalid state state:" + android.support.v4.media.AddOrderPresenter.describeSessionState(captureSession.state));

            List<DeferrableSurface> surfaces = captureSession.surfaceProvider.getSurfaces();
            ArrayList<SessionProcessorSurface> processorSurfaces = new ArrayList<>();
            for (DeferrableSurface deferredSurface : surfaces) {
                // One surface of another type aborts the whole start with
                // IllegalArgumentException, and the state stays at 2.
                Preconditions.checkArgument(deferredSurface instanceof SessionProcessorSurface, "Surface must be SessionProcessorSurface");
                processorSurfaces.add((SessionProcessorSurface) deferredSurface);
            }
            ImagePreviewUtils imageformatConfig = new ImagePreviewUtils(config, processorSurfaces);
            Logger.debug("ProcessingCaptureSession", "== onCaptureSessinStarted (id = " + captureSession.sessionId + ")");
            captureSession.processor.onSessionStarted();
            captureSession.state = 3;
            SessionSettings settings = captureSession.pendingSettings;
            if (settings != null) {
                captureSession.applySettings(settings);
            }
            // Captures queued before the session started are issued now
            if (captureSession.pendingCaptures != null) {
                captureSession.issueCaptures(captureSession.pendingCaptures);
                // Clearing the field stops the same queued captures from being issued a second
                // time.
                captureSession.pendingCaptures = null;
            }
            return null;
        }
    }
}
