package app.results;

import androidx.camera.core.ImageCapture;

/**
 * Types of the capture results handed back to the app.
 */
public final class PlaybackController {

    private PlaybackController() {
    }

    /** The result of a capture saved to a file, handed to the request's callback. */
    public static final class PlaybackRequest {
        public final ImageCapture.OutputFileResults results;

        public PlaybackRequest(ImageCapture.OutputFileResults results) {
            this.results = results;
        }
    }

    /** A capture session; it runs once started. */
    public static final class PlaybackSession {
        public boolean started;

        public void start() {
            started = true;
        }
    }
}
