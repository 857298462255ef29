package events;

/**
 * A set of listeners that are told of one event at a time.
 */
public final class ListenerSet {

    private ListenerSet() {
    }

    /** Tells one listener of the event. */
    public interface Event {
        void invoke(Object listener);
    }
}
