/*
 * Posted to the UI thread by VideoDownloadCallback.onFailure; calls the adapter's
 * updateDownloadState for that entity with false.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

public final class ShowDownloadFailRunnable implements Runnable {
    public final VideoDownloadCallback callback;

    public ShowDownloadFailRunnable(VideoDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.adapter.updateDownloadState(callback.entity, false);
    }
}
