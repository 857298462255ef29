package app.cameracore;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageProxy;

/**
 * The result of a finished image capture, handed to the request's callback: where the image was
 * saved, for a capture to a file, or the image itself, for a capture in memory.
 */
public final class ImageCaptureResult {
    /** Where the image was saved; null for a capture in memory. */
    public ImageCapture.OutputFileResults outputFileResults;
    /** The captured image; null for a capture to a file. */
    public ImageProxy image;
}
