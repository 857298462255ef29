package upload;

/**
 * Told how a file upload to the object store went: the public URL of the uploaded file (and
 * whether it is a video), or that it failed.
 */
public interface UploadCallback {

    void onUploadSuccess(String url, boolean isVideo);

    void onUploadFailure();
}
