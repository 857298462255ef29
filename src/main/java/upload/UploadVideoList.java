package upload;

/**
 * The videos picked from the works lists as trailer materials, as the works pages' download
 * callbacks see it (the shared material list registered under BaseFragment.class).
 */
public interface UploadVideoList {

    /** Adds the video file; true when it was refused (over the size limit or unreadable). */
    boolean addVideo(String id, String path);

    void removeVideo(String path);

    /** Writes the current materials into the last trailer settings. */
    void refresh();
}
