package app.wellevex.work;

/**
 * Picks the camera a use case runs on, handed over as one value.
 */
public final class CameraSelector {
}
