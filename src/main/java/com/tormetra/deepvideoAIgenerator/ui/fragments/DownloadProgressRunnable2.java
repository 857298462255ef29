/*
 * Stores a download progress value on a video row's entity and refreshes that row, reaching the
 * adapter and the entity through the DownloadCallback it holds.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.deepvideoAIgenerator.adapters.VideoDetailAdapter;

public final class DownloadProgressRunnable2 implements Runnable {
    public final DownloadCallback callback;
    public final int progress;

    public DownloadProgressRunnable2(DownloadCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public final void run() {
        DownloadCallback downloadCallback = this.callback;
        VideoDetailAdapter adapter = downloadCallback.fragment.videoAdapter;
        VideoDetailEntity entity = downloadCallback.entity;
        int newProgress = this.progress;
        // The entity is marked as downloading on every run, even when the progress value has not
        // changed.
        entity.setDownLoading();
        // 只在进度变化时刷新对应条目
        if (entity.downloadProgress != newProgress) {
            entity.downloadProgress = newProgress;
            // indexOf matches by equals; a row no longer in the list keeps the new progress but is
            // not redrawn.
            int index = adapter.items.indexOf(entity);
            if (index >= 0) {
                adapter.notifyItemChanged(index);
            }
        }
    }
}
