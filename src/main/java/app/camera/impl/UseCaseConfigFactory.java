package app.camera.impl;

/**
 * Kinds of use cases a camera config is made for.
 */
public final class UseCaseConfigFactory {

    private UseCaseConfigFactory() {
    }

    public enum CaptureType {
        IMAGE_CAPTURE,
        PREVIEW,
        IMAGE_ANALYSIS,
        VIDEO_CAPTURE,
        STREAM_SHARING,
        METERING_REPEATING
    }
}
