package listeners;

/**
 * Hears the retry tap on a failed download's view (QuateTorDownloadFailedItemView).
 */
public interface SeekBarDragListener {
    void onFailed();
}
