package camerabase;

/**
 * A surface made later for a camera stream.
 */
public final class DeferredSurface {

    private DeferredSurface() {
    }

    /** Thrown or set when a surface is asked for after it was closed. */
    public static final class ClosedException extends Exception {
        public ClosedException() {
            super("The surface is closed.");
        }
    }
}
