package com.tormetra.deepvideoAIgenerator.ui.fragments;

/**
 * Passes one download progress value to the adapter row of the entity, on the UI thread.
 */
public final class DownloadProgressRunnable implements Runnable {
    public final VideoDownloadCallback callback;
    public final int progress;

    public DownloadProgressRunnable(VideoDownloadCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        callback.fragment.adapter.updateDownloadProgress(callback.entity, progress);
    }
}
