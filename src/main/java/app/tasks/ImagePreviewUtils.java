package app.tasks;

import java.util.List;

import app.camera.impl.SessionConfig;
import camera.SessionProcessorSurface;

/**
 * The session config a processing capture session started with, and its processor surfaces.
 */
public final class ImagePreviewUtils {

    public final SessionConfig sessionConfig;
    public final List<SessionProcessorSurface> surfaces;

    public ImagePreviewUtils(SessionConfig sessionConfig, List<SessionProcessorSurface> surfaces) {
        this.sessionConfig = sessionConfig;
        this.surfaces = surfaces;
    }
}
