package app.tasks;

import java.util.ArrayList;
import java.util.List;

import app.camera.impl.SessionConfig;
import app.surface.DeferrableSurface;
import camerabase.SessionSettings;

/**
 * A capture session whose frames go through a session processor. state is an int enum numbered
 * from 1: 1 uninitialized, 2 session initialized, 3 on capture session started, 4 closed.
 * Settings and captures asked for before the start wait in pendingSettings and pendingCaptures.
 */
public final class ProcessingCaptureSession {

    /** Gives the surfaces of the session's config. */
    public interface SurfaceProvider {
        List<DeferrableSurface> getSurfaces();
    }

    /** The processor the session's frames go through. */
    public interface Processor {
        void onSessionStarted();

        void applySettings(SessionSettings settings);

        void issueCaptures(List captures);
    }

    public final int sessionId;
    public final SurfaceProvider surfaceProvider;
    public final Processor processor;
    public SessionConfig config;
    public int state = 1;
    public SessionSettings pendingSettings;
    public List pendingCaptures;

    public ProcessingCaptureSession(int sessionId, SurfaceProvider surfaceProvider, Processor processor) {
        this.sessionId = sessionId;
        this.surfaceProvider = surfaceProvider;
        this.processor = processor;
    }

    public void applySettings(SessionSettings settings) {
        if (state == 3) {
            processor.applySettings(settings);
        } else if (state < 3) {
            pendingSettings = settings;
        }
    }

    public void issueCaptures(List captures) {
        if (state == 3) {
            processor.issueCaptures(new ArrayList(captures));
        } else if (state < 3) {
            if (pendingCaptures == null) {
                pendingCaptures = new ArrayList();
            }
            pendingCaptures.addAll(captures);
        }
    }
}
