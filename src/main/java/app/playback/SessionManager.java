package app.playback;

/**
 * Holds the playback sessions; each one is released when it ends.
 */
public final class SessionManager {

    private SessionManager() {
    }

    /** A held session; release frees what it holds. */
    public interface SessionRef {
        void release();
    }
}
