package streamrequest;

/**
 * Reply callback of a {@link StreamRequest}; app.ui.listeners.UiActionRunnable case 10 hands the
 * reply to the request's listener on the UI thread.
 */
public class StreamCallback {
    public final StreamRequest outer;

    public StreamCallback(StreamRequest outer) {
        this.outer = outer;
    }
}
