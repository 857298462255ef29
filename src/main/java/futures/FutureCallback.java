package futures;

/**
 * Receives the outcome of a future: its value, or the error it failed with.
 */
public interface FutureCallback<V> {

    void onSuccess(V result);

    void onFailure(Throwable t);
}
