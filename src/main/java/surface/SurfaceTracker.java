package surface;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Tracks which sessions use its surfaces: over all registrations, and per registration.
 */
public final class SurfaceTracker {

    /** One registration with the tracker and the sessions it added. */
    public static class Entry {
        public final SurfaceTracker tracker;
        public final Set<SessionHolder> sessions = new LinkedHashSet<>();

        public Entry(SurfaceTracker tracker) {
            this.tracker = tracker;
        }
    }

    /** A registration that is still open. */
    public static final class ActiveEntry extends Entry {
        public ActiveEntry(SurfaceTracker tracker) {
            super(tracker);
        }
    }

    public final Set<SessionHolder> activeSessions = new LinkedHashSet<>();
}
