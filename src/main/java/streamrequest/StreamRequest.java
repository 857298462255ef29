package streamrequest;

/** A streamed request whose full reply goes to {@link #listener}. */
public class StreamRequest {
    public ResultListener listener;

    /** Receives the reply of a request. */
    public interface ResultListener {
        void onSuccess(String result);
    }
}
