package callbacks;

/**
 * Told how an action on one of the user's models (such as deleting it) went: code 1 is success,
 * otherwise message says why.
 */
public interface ModelActionListener {
    void onTaskResult(int code, String message);
}
