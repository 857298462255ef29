/*
 * Runs on the UI thread after a finished download and marks the callback's entity as saved in the
 * fragment's adapter.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

public final class SaveSuccessRunnable implements Runnable {
    public final DownloadCallback callback;

    public SaveSuccessRunnable(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        DownloadCallback downloadCallback = this.callback;
        downloadCallback.fragment.videoAdapter.setDownloadResult(downloadCallback.entity, true);
    }
}
