/*
 * On a download failure reported through onFailed, queues a UiTaskRunnable for the failed item
 * view on the main thread via ContextCompat.getMainExecutor, then clicks the icon view
 * programmatically.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.tormetra.baselib.widgets.QuateTorDownloadFailedItemView;

import java.util.concurrent.Executor;

import listeners.SeekBarDragListener;
import app.tasks.UiTaskRunnable;

/**
 * 下载失败的回调点击事件
 */
public final class DownloadFailedCallback implements SeekBarDragListener {
    public final PictureListAdapter adapter;
    public final QuateTorDownloadFailedItemView itemView;
    public final ImageView iconView;

    public DownloadFailedCallback(PictureListAdapter adapter, QuateTorDownloadFailedItemView failedView, ImageView canvasView) {
        this.adapter = adapter;
        this.itemView = failedView;
        this.iconView = canvasView;
    }

    @Override
    public final void onFailed() {
        Executor mainExecutor = ContextCompat.getMainExecutor(adapter.context);
        mainExecutor.execute(new UiTaskRunnable(21, itemView));
        // performClick runs synchronously on the calling thread, while the UiTaskRunnable only
        // runs when the main thread picks it up.
        iconView.performClick();
    }
}
