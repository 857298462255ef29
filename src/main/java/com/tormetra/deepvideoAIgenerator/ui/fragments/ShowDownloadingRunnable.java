/*
 * Posted to the UI thread by VideoDownloadCallback.onSuccess; calls the adapter's
 * updateDownloadState for that entity with true.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

public final class ShowDownloadingRunnable implements Runnable {
    public final VideoDownloadCallback callback;

    public ShowDownloadingRunnable(VideoDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.adapter.updateDownloadState(callback.entity, true);
    }
}
