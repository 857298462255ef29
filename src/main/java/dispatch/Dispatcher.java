package dispatch;

/**
 * Delivers queued work; dispatchPending hands out everything queued so far.
 */
public interface Dispatcher {
    void dispatchPending();

    /** Takes one dispatched object. */
    interface Callback {
        void invoke(Object object);
    }
}
