package callback;

/**
 * Hears the result of submitting a generation task: code 1 is success, otherwise msg says why.
 */
public interface GenerateCallback {
    void onSubmitResult(int code, String msg);
}
