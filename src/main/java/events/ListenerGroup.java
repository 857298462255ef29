package events;

import androidx.media3.common.FlagSet;

/**
 * Callbacks run for each listener of a group.
 */
public final class ListenerGroup {

    private ListenerGroup() {
    }

    /** Runs one queued event for one listener. */
    public interface Consumer2 {
        void invoke(Object listener);
    }

    /** Told, per listener, that a round of events has been sent, with the flags of those events. */
    public interface IterationListener {
        void onIterationFinished(Object listener, FlagSet flags);
    }

    /** Runs once per listener after a round of events, with the flags of the events sent. */
    public interface FlagsConsumer {
        void accept(Object listener, FlagSet flags);
    }
}
