package results;

/**
 * Holds a result until it is handed on.
 */
public final class ResultHolder {

    private ResultHolder() {
    }

    /** Runs with the held result. */
    public interface Callback {
        void invoke(Object obj);
    }
}
