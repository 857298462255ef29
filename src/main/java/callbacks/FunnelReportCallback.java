package callbacks;

/**
 * Receives the parsed pieces of a streamed answer one at a time; null marks a piece that could not
 * be read (or a failed request), not the end of the stream.
 */
public interface FunnelReportCallback<T> {
    void onResult(T result);
}
