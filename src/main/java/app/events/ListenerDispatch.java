package app.events;

/**
 * Hands task results to the consumers registered for them.
 */
public final class ListenerDispatch {

    /** Receives one task result. */
    public interface Consumer {
        void invoke(Object taskResult);
    }

    private ListenerDispatch() {
    }
}
