package snapshot;

/**
 * A snapshot of the preview taken through the OpenGL renderer.
 */
public interface SnapshotTask {

    /** Told when the snapshot cannot be taken, for example while the renderer is not ready. */
    interface Listener {
        void onError(Exception error);
    }
}
