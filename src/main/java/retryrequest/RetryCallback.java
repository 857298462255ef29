package retryrequest;

/**
 * Reply callback of a {@link RetryRequest}; app.ui.listeners.UiActionRunnable case 12 checks the
 * reply's code and hands an accepted reply to the request's listener.
 */
public class RetryCallback {
    public final RetryRequest outer;

    public RetryCallback(RetryRequest outer) {
        this.outer = outer;
    }
}
