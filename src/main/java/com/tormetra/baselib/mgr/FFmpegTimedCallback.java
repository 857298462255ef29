/*
 * Receives FFmpeg events for one command and tells the file callback the result by passing one of
 * two caller-chosen strings. On success it also reports how long the command took and how large
 * the output file is.
 */
package com.tormetra.baselib.mgr;

import android.app.Activity;

import com.coder.ffmpeg.call.IFFmpegCallBack;
import com.tormetra.baselib.utils.FileUtils;

import java.io.File;

public final class FFmpegTimedCallback implements IFFmpegCallBack {
    public final FileUtils.FileCallback callback;
    public final String successValue;
    public final File outputFile;
    public final Activity activity;
    public final String failureValue;
    public long startTimeMillis;

    public FFmpegTimedCallback(Activity activity, FileUtils.FileCallback callback, File outputFile, String successValue, String failureValue) {
        this.callback = callback;
        this.successValue = successValue;
        this.outputFile = outputFile;
        this.activity = activity;
        this.failureValue = failureValue;
    }

    @Override
    public final void onStart() {
        // onComplete subtracts this; if onStart was never called it stays 0 and the reported time
        // is the whole current epoch time.
        startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public final void onProgress(int i, long j) {
    }

    /**
     * Cancellation passes neither string, so the file callback hears nothing.
     */
    @Override
    public final void onCancel() {
    }

    @Override
    public final void onComplete() {
        // The callback runs before the time is read, so its own running time is counted in
        // timeMillis.
        callback.onFinished(successValue);
        long elapsedTime = System.currentTimeMillis() - startTimeMillis;
        // Bytes to mebibytes: 5242880 bytes gives 5.0, reported with an elapsed 3200 as
        // &timeMillis=3200&fileSize=5.0mb.
        float sizeMB = outputFile.length() / 1024F / 1024F;
        String entry = new StringBuilder()
                .append("&timeMillis=").append(elapsedTime)
                .append("&fileSize=").append(sizeMB).append("mb")
                .toString();
        UserManage.reportAction(activity, "add_image_video_time_use", entry);
    }

    @Override
    public final void onError(int i, String str) {
        callback.onFinished(failureValue);
    }
}
