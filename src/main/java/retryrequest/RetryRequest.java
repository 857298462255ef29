package retryrequest;

/** A retry request whose accepted reply goes to {@link #listener}. */
public class RetryRequest {
    public ResultListener listener;

    /** Receives the raw reply of an accepted retry. */
    public interface ResultListener {
        void onSuccess(String result);
    }
}
