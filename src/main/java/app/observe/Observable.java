package app.observe;

/**
 * A value that observers are told about.
 */
public final class Observable {

    private Observable() {
    }

    /** Receives each value. */
    public interface Observer {
        void accept(Object value);
    }
}
