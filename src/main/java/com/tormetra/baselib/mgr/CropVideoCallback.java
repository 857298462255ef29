/*
 * Receives FFmpeg events for a video crop. onStart stamps the start time; onComplete reports
 * elapsed time and output size, hands the output path to the caller and shuts down the processor's
 * cachedExecutor; onError hands an empty path instead.
 */
package com.tormetra.baselib.mgr;

import android.app.Activity;

import com.coder.ffmpeg.call.IFFmpegCallBack;
import com.tormetra.baselib.utils.FileUtils;

import java.io.File;

public final class CropVideoCallback implements IFFmpegCallBack {
    public long startTime;
    public final VideoProcessManage processor;
    public final String outputPath;
    public final Activity activity;
    public final FileUtils.FileCallback callback;

    public CropVideoCallback(VideoProcessManage processor, String outputPath, Activity activity, FileUtils.FileCallback callback) {
        this.processor = processor;
        this.outputPath = outputPath;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        String path = this.outputPath;
        File file = new File(path);
        // Size in MB is bytes / 1024 / 1024, e.g. 5,242,880 bytes gives 5.0; useTime below depends
        // on onStart having set startTime.
        float sizeKb = file.length() / (float) 1024;
        float fileSize = sizeKb / (float) 1024;

        long endTime = System.currentTimeMillis();
        long useTime = endTime - this.startTime;
        UserManage.reportAction(this.activity, "crop_video_time_use", "&timeMillis=" + useTime + "&fileSize=" + fileSize + "mb");
        this.callback.onFinished(this.outputPath);
        this.processor.cachedExecutor.shutdown();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // An empty string is the failure value given to the caller's FileCallback.
        this.callback.onFinished("");
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onProgress(int progress, long pts) {
    }

    @Override
    public void onStart() {
        this.startTime = System.currentTimeMillis();
    }
}
