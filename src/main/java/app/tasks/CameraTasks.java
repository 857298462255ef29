package app.tasks;

/**
 * What the camera's capture tasks act on.
 */
public final class CameraTasks {

    /** The camera a session runs on. */
    public static final class CameraRef {
        public final Camera session;

        public CameraRef(Camera session) {
            this.session = session;
        }
    }

    /** Whether a pre-capture trigger has been sent and not yet answered. */
    public static final class PrecaptureState {
        public boolean pending;
    }

    /** A task's camera and its pre-capture state. */
    public static final class CameraHolder {
        public final CameraRef camera;
        public final PrecaptureState state = new PrecaptureState();

        public CameraHolder(CameraRef camera) {
            this.camera = camera;
        }
    }

    private CameraTasks() {
    }
}
