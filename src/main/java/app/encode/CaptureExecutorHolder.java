package app.encode;

import androidx.camera.core.ImageCapture;

import java.util.concurrent.Executor;

/**
 * The executor a capture request delivers its results on.
 */
public class CaptureExecutorHolder {
    public final Executor executor;
    /** Receives the captured image in memory, on executor. */
    public ImageCapture.OnImageCapturedCallback inMemoryCallback;
    /** Told where the captured image was saved, on executor. */
    public ImageCapture.OnImageSavedCallback onDiskCallback;

    public CaptureExecutorHolder(Executor executor) {
        this.executor = executor;
    }

    public Executor getExecutor() {
        return executor;
    }
}
