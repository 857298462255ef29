package listeners;

/**
 * Hears the result of submitting a wish video task: code 1 is success, otherwise msg says why.
 */
public interface TaskResultListener {
    void onTaskResult(int code, String msg);
}
