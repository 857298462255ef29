package listener;

/**
 * Told that the user tapped retry on the download-failed page of a player
 * (QuateTorDownloadFailedPageView).
 */
public interface OnDownloadRetryClickListener {
    void onDownloadRetryClick();
}
