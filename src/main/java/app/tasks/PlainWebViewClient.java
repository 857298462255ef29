package app.tasks;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import camera.SessionHolder;

/**
 * Keeps the open capture sessions and the executor each one is told on.
 */
public final class PlainWebViewClient {

    /** The sessions, and their executors by session. */
    public static final class SessionRegistry {
        public final Set<SessionHolder> sessions = new LinkedHashSet<>();
        public final Map<SessionHolder, Executor> executors = new LinkedHashMap<>();
    }

    public final SessionRegistry registry = new SessionRegistry();
}
