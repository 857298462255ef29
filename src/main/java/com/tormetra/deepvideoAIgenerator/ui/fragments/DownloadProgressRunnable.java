/*
 * Stores a download percentage on the callback's list entity and redraws that entity's row;
 * VideoDownloadCallback.onProgress posts it to the UI thread.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

public final class DownloadProgressRunnable implements Runnable {
    public final VideoDownloadCallback callback;
    public final int progress;

    public DownloadProgressRunnable(VideoDownloadCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        // The row shows entity.downloadProgress ("45% 下载中..."); only that row is redrawn.
        callback.entity.downloadProgress = progress;
        int position = callback.fragment.adapter.items.indexOf(callback.entity);
        // indexOf gives -1 once the entity is no longer in the adapter's list; the percentage is
        // still stored on the entity, but no row is refreshed.
        if (position >= 0) {
            callback.fragment.adapter.refreshItem(position);
        }
    }
}
