/*
 * Loads the first frame of an exchanged video and hands it to the UI. Every view change is posted
 * to the adapter's main handler, while the frame extraction runs on whatever thread calls run. run
 * first posts a TaskRunnable for the loading widget and group, then reads the frame. When a bitmap
 * comes back, it posts a FrameBitmapTask that applies it to the layout and cover.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.tormetra.baselib.entities.VideoExchangeDBEntity;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.widgets.QuateTorCircleBallLoadWidget;

import frames.FrameBitmapTask;
import app.media.ui.TaskRunnable;

public final class ExchangeVideoLoadTask implements Runnable {
    public final VideoExchangeAdapter host;
    public final VideoExchangeDBEntity video;
    public final QuateTorCircleBallLoadWidget loadWidget;
    public final Group group;
    public final ConstraintLayout layout;
    public final ImageView cover;

    public ExchangeVideoLoadTask(VideoExchangeAdapter host, VideoExchangeDBEntity video,
                                 QuateTorCircleBallLoadWidget loadWidget, Group group,
                                 ConstraintLayout layout, ImageView cover) {
        this.host = host;
        this.video = video;
        this.loadWidget = loadWidget;
        this.group = group;
        this.layout = layout;
        this.cover = cover;
    }

    @Override
    public final void run() {
        host.mainHandler.post(new TaskRunnable(video, loadWidget, group, 6));
        String exchangeVideoPath = video.exchangeVideoPath;
        Bitmap bitmap = VideoProcessManage.getInstance().getFirstFrame(exchangeVideoPath);
        // With a null frame no second task is posted, and only the first posted task touches the
        // views.
        if (null != bitmap) {
            host.mainHandler.post(new FrameBitmapTask(host, bitmap, layout, video, cover, 2));
        }

        // Requests a garbage collection after the bitmap work; the JVM is free to ignore the
        // request.
        System.gc();
    }
}
