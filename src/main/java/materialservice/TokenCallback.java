package materialservice;

/**
 * Answer of TOSUploadUtils.ensureStsToken: the upload credentials are ready (cached or newly
 * fetched), or they could not be fetched.
 */
public interface TokenCallback {
    void onGetTokenComplete();

    void onGetTokenError();
}
