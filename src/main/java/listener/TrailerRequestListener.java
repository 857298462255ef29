package listener;

/**
 * Hears the outcome of one goods-trailer request: the server code (1 is success, 0 when the
 * request failed), the parsed result (null when there is none) and the server message.
 */
public interface TrailerRequestListener {
    void onRequestResult(int code, Object result, String msg);
}
