package download;

/**
 * Told how a file download goes (FileDownloader.addListener): progress in percent, the local path
 * when the file is complete, or that it failed.
 */
public interface DownloadListener {

    /** Progress, in percent. */
    void onProgress(int progress);

    /** Done: the local path of the file. */
    void onSuccess(String path);

    /** Failed. */
    void onFailure();
}
