/*
 * Reports each FFmpeg compression stage (start, progress, cancel, error) through
 * UserManage.reportAction under one event name. Only completion calls the file callback, passing
 * the output path and then reporting elapsed milliseconds and size in MB; cancel and error report
 * their state without notifying the caller.
 */
package com.tormetra.baselib.mgr;

import android.app.Activity;

import com.coder.ffmpeg.call.IFFmpegCallBack;
import com.tormetra.baselib.utils.FileUtils;

import java.io.File;

/**
 * 视频压缩的回调
 */
public final class VideoCompressCallback implements IFFmpegCallBack {

    public final Activity activity;
    public final FileUtils.FileCallback callback;
    public final String outputPath;
    public final File outputFile;

    /**
     * Set in onStart and subtracted in onComplete to get the elapsed milliseconds.
     */
    public long startTime;

    public VideoCompressCallback(
        Activity activity,
        FileUtils.FileCallback callback,
        File outputFile,
        String outputPath
    ) {
        this.activity = activity;
        this.callback = callback;
        this.outputPath = outputPath;
        this.outputFile = outputFile;
    }

    @Override
    public final void onCancel() {
        UserManage.reportAction(activity, "compress_video_time_use", "&zipState=" + "cancel_zip");
    }

    @Override
    public final void onComplete() {
        // The caller is notified before the file size is read and the report is sent.
        callback.onFinished(outputPath);
        long timeMillis = System.currentTimeMillis() - startTime;
        float fileSize = outputFile.length() / 1024f / 1024f;
        UserManage.reportAction(activity, "compress_video_time_use", "&timeMillis=" + timeMillis + "&fileSize=" + fileSize + "mb");
    }

    @Override
    public final void onError(int code, String message) {
        UserManage.reportAction(activity, "compress_video_time_use", "&zipState=" + "zip_error" + "&error=" + message);
    }

    @Override
    public final void onProgress(int progress, long progressTime) {
        // Every progress event is reported, so the number of reports follows how often FFmpeg
        // calls this method.
        UserManage.reportAction(activity, "compress_video_time_use", "&zipState=" + "zipping" + "&progress=" + progress + "&progressLong=" + progressTime);
    }

    @Override
    public final void onStart() {
        startTime = System.currentTimeMillis();
        UserManage.reportAction(activity, "compress_video_time_use", "&zipState=" + "start_zip");
    }
}
