/*
 * Runs on the UI thread after a failed download and marks the callback's entity as not saved in
 * the fragment's adapter.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

public final class SaveFailRunnable implements Runnable {
    public final DownloadCallback callback;

    public SaveFailRunnable(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        DownloadCallback downloadCallback = this.callback;
        downloadCallback.fragment.videoAdapter.setDownloadResult(downloadCallback.entity, false);
    }
}
