package futures;

/**
 * Callback types of pending work.
 */
public final class Callback {

    private Callback() {
    }

    /**
     * Completes pending work once: with a value, or with the error that ended it.
     */
    public interface Listener {
        void complete(Object value);

        void fail(Throwable error);
    }
}
