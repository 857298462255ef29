/*
 * Fills a VideoExchangeAdapter's shared video listeners and then queues a VideoPlayTask on the
 * adapter's main handler. The three listeners are adapter fields that are created only while null.
 * The first task to run sets them, and later tasks reuse them. Every constructor value is handed
 * on to VideoPlayTask.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.widget.ImageView;
import android.widget.VideoView;

/**
 * 初始化视频监听并投递播放任务
 */
public final class ViewReleaseTask implements Runnable {
    public final VideoExchangeAdapter videoExchangeAdapter;
    public final ImageView width;
    public final ImageView weight;
    public final VideoView videoContent;
    public final VideoView videoCompleteContent1;
    public final int frame;
    public final int height;
    public final VideoView videoCompleteContent2;
    public final String str;
    public final VideoView videoCompleteContent3;
    public final String str2;

    @Override
    public final void run() {
        VideoExchangeAdapter adapter = this.videoExchangeAdapter;
        if (adapter.preparedListener == null) {
            // Only the first task's width and weight views are bound into the mute listener. Later
            // tasks with other views leave it unchanged.
            adapter.preparedListener = new MuteOnPreparedListener(adapter, width, weight);
        }
        if (adapter.completionListener == null) {
            adapter.completionListener = new VideoLoopCompletionListenerAlt(videoContent);
        }
        if (adapter.secondCompletionListener == null) {
            adapter.secondCompletionListener = new VideoLoopCompletionListener(videoCompleteContent1);
        }
        // The video views reach VideoPlayTask in a different order than the constructor takes
        // them: videoCompleteContent2, videoContent, videoCompleteContent3, then
        // videoCompleteContent1.
        adapter.mainHandler.post(new VideoPlayTask(frame, height, width, weight, videoCompleteContent2, videoContent, videoCompleteContent3, videoCompleteContent1, adapter, str, str2));
        // System.gc() only asks for a collection, which the runtime may ignore. It runs once the
        // play task is queued, not after playback.
        System.gc();
    }

    public ViewReleaseTask(int frame, int height, ImageView width, ImageView weight, VideoView videoContent, VideoView videoCompleteContent1, VideoView videoCompleteContent2, VideoView videoCompleteContent3, VideoExchangeAdapter videoExchangeAdapter, String str, String str2) {
        this.videoExchangeAdapter = videoExchangeAdapter;
        this.width = width;
        this.weight = weight;
        this.videoContent = videoContent;
        this.videoCompleteContent1 = videoCompleteContent1;
        this.frame = frame;
        this.height = height;
        this.videoCompleteContent2 = videoCompleteContent2;
        this.str = str;
        this.videoCompleteContent3 = videoCompleteContent3;
        this.str2 = str2;
    }
}
