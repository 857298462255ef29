package app.wellevex.work;

import camera.OutputSurface;

/**
 * A video processor: surfaceOutput is the surface it currently writes to, null when none.
 */
public final class VideoProcessor {
    public OutputSurface surfaceOutput;
}
