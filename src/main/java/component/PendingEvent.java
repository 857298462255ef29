package component;

/**
 * An event waiting to be delivered to a listener; check delivers it if it is still due.
 */
public interface PendingEvent {
    void check();
}
