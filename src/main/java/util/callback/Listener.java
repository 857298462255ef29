package util.callback;

/**
 * Listens to a source.
 */
public interface Listener {
}
