package app.events;

/**
 * An event passed to a pipeline dispatcher.
 */
public interface Event {
}
