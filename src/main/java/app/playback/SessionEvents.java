package app.playback;

/**
 * Events of a playback session's surfaces.
 */
public final class SessionEvents {

    private SessionEvents() {
    }

    /** One registered surface: told about errors, and released when the session ends. */
    public interface SurfaceEntry {
        void onError(Exception error);

        void release();
    }
}
