package video;

/**
 * The video state callbacks of the play pages.
 */
public final class VideoStatusManager {

    private VideoStatusManager() {
    }

    /** Told the address to play once the video is ready: a local copy, or the remote URL. */
    public interface OnVideoUrlListener {
        void onVideoUrlChanged(String url);
    }
}
