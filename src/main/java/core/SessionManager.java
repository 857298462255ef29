package core;

/**
 * Opens capture sessions; each session is closed once its work is done.
 */
public final class SessionManager {

    private SessionManager() {
    }

    /** An open session; close releases what it holds. */
    public interface Session {
        void close();
    }
}
