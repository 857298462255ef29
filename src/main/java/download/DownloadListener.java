package download;

/**
 * Told how a file download goes (FileDownloader.addListener): progress in percent, the local path
 * when the file is complete, or that it failed.
 *
 * The screens name these steps differently. For each step the names lead one to the next in the
 * order written here, and the last back to the first, so the one a listener implements is the
 * one that runs: a listener implements one name for each step.
 */
public interface DownloadListener {

    // ---- progress, in percent ----

    default void onProgress(int progress) {
        onDownloadProgress(progress);
    }

    default void onDownloadProgress(int progress) {
        onDownLoadProgress(progress);
    }

    default void onDownLoadProgress(int progress) {
        updateProgress(progress);
    }

    default void updateProgress(int progress) {
        onProgress(progress);
    }

    // ---- done: the local path of the file ----

    default void onSuccess(String path) {
        onDownloadSuccess(path);
    }

    default void onDownloadSuccess(String path) {
        onDownLoadSuccess(path);
    }

    default void onDownLoadSuccess(String path) {
        onComplete(path);
    }

    default void onComplete(String path) {
        onSuccess(path);
    }

    // ---- failed ----

    default void onFailure() {
        onDownloadFail();
    }

    default void onDownloadFail() {
        onDownloadFailed();
    }

    default void onDownloadFailed() {
        onDownLoadFail();
    }

    default void onDownLoadFail() {
        onFail();
    }

    default void onFail() {
        onFailure();
    }
}
