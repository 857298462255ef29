package person;

/**
 * Holder of the event type that listener helpers (android.support.v4.media.FormBodyHelper) implement.
 */
public final class AiPersonFragment {

    private AiPersonFragment() {
    }

    /**
     * One event for a listener: invoke calls the listener method the event stands for.
     */
    public interface Consumer2 {
        void invoke(Object obj);
    }
}
