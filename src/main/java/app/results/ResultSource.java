package app.results;

/**
 * Hands results to the receivers registered for them.
 */
public final class ResultSource {

    /** Registered for a result. */
    public interface ResultReceiver {
    }

    private ResultSource() {
    }
}
