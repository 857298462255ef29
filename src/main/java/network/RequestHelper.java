package network;

/**
 * Types of the answers a request hands back.
 */
public final class RequestHelper {

    private RequestHelper() {
    }

    /** The outcome of a finished call, handed to its listener. */
    public static final class CallResult {
    }

    /** Receives the outcome of a call. */
    public interface ResultListener {
        void onResult(CallResult result);
    }
}
