package picpath;

/** Types for handing on the local path of a picture once the file is there. */
public final class PicPathHelper {

    private PicPathHelper() {
    }

    /**
     * Receives the local path of a picture once the file is ready (downloaded or already there); a
     * failed download hands on the picture's URL instead (PicDownloadCallback).
     */
    public interface PathListener {
        void onPathReady(String path);
    }
}
