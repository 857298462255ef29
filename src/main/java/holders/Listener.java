package holders;

/**
 * Listeners kept by a holder.
 */
public final class Listener {

    private Listener() {
    }

    /** Run on each listener the holder keeps. */
    public interface Action {
        void invoke(Object listener);
    }
}
