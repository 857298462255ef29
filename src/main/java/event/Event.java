package event;

/**
 * An event passed through the pipeline's functions.
 */
public interface Event {
}
