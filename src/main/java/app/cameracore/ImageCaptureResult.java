package app.cameracore;

/**
 * The result of a finished image capture, handed to the request's callback.
 */
public final class ImageCaptureResult {
}
