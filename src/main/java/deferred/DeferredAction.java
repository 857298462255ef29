package deferred;

/**
 * Work handed to a Runnable dispatcher (androidx.activity.PostedCallbackRunnable kind 5) and done
 * later on the thread that runs it.
 */
public interface DeferredAction {
    void perform();
}
