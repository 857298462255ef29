/*
 * Shared FFmpeg callback for watermarking. addWatermark submits an ActionTask with this processor
 * and the video path to a new cached thread pool. Completion is forwarded to the listener as
 * onSuccess and errors as onFailure, if a listener is set; cancel, progress and start are ignored.
 */
package com.tormetra.baselib.mgr;

import com.coder.ffmpeg.call.IFFmpegCallBack;

import app.tasks.ActionTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WatermarkProcessor implements IFFmpegCallBack {

    /**
     * Set by the caller before addWatermark; while null, results are dropped.
     */
    public WatermarkListener listener;
    public static WatermarkProcessor instance;

    public final void addWatermark(String videoPath) {
        ExecutorService executors = Executors.newCachedThreadPool();
        executors.execute(new ActionTask(this, 15, videoPath));
    }

    @Override
    public void onComplete() {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (listener != null) {
            listener.onFailure();
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onProgress(int progress, long pts) {
    }

    @Override
    public void onStart() {
    }

    public interface WatermarkListener {
        public void onSuccess();
        public void onFailure();
    }

    public static WatermarkProcessor getInstance() {
        if (instance == null) {
            instance = new WatermarkProcessor();
        }
        return instance;
    }

    /**
     * Inserts _wm before the last dot: /a/clip.mp4 becomes /a/clip_wm.mp4. The path must contain a
     * dot, otherwise substring(-1) throws.
     */
    public static String addWatermarkSuffix(String videoPath) {
        int pointIndex = videoPath.lastIndexOf(".");
        String suffix = videoPath.substring(pointIndex);
        String name = videoPath.substring(0, pointIndex);
        return name + "_wm" + suffix;
    }

}
