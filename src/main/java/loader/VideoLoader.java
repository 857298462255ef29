package loader;

/**
 * Holder of the listener the works pages give a video fetch: told the local path of the work's
 * video once it is on the device.
 */
public final class VideoLoader {

    private VideoLoader() {
    }

    public interface UploadResultListener {
        void onUploadResult(String path);
    }
}
