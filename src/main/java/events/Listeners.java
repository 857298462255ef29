package events;

import androidx.media3.common.FlagSet;

/**
 * The events a listener set hands to each of its listeners.
 */
public final class Listeners {

    private Listeners() {
    }

    /** Tells one listener of an event. */
    public interface Consumer2 {
        void invoke(Object listener);
    }

    /** Tells one listener which events happened in the last iteration, as a set of flags. */
    public interface IterationCallback {
        void remapEntries(Object listener, FlagSet flags);
    }
}
