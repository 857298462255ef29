package dispatch;

/**
 * Delivers queued work; dispatchPending hands out everything queued so far.
 */
public interface Dispatcher {
    void dispatchPending();
}
