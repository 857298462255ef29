package events;

/**
 * Wraps listeners that are handed one object at a time.
 */
public final class Wrapper {

    private Wrapper() {
    }

    /** Receives one object. */
    public interface Listener {
        void invoke(Object obj);
    }
}
