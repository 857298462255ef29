package results;

/**
 * Hears a result; null when there is none.
 */
public interface Listener {
    void notifyResult(Object result);
}
