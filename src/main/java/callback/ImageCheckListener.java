package callback;

/**
 * Told when one picked image has been checked (and, where needed, shrunk), so the next one can be
 * checked or the job started.
 */
public interface ImageCheckListener {
    void onImageChecked();
}
