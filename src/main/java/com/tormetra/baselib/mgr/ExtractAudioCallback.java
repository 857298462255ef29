/*
 * Tracks one FFmpeg audio extraction. Start, error, cancel and completion are each reported as an
 * extract_audio_time_use action with either an extractState or timing parameters. The caller's
 * FileCallback receives outputPath on completion, or an empty string on error or cancel. onStart
 * must fire before onComplete for timeMillis to be an elapsed time.
 */
package com.tormetra.baselib.mgr;

import android.app.Activity;

import com.coder.ffmpeg.call.IFFmpegCallBack;
import com.tormetra.baselib.utils.FileUtils;

import java.io.File;

public final class ExtractAudioCallback implements IFFmpegCallBack {
    public long startTime;
    public final Activity activity;
    public final File outputFile;
    public final FileUtils.FileCallback callback;
    public final String outputPath;

    public ExtractAudioCallback(Activity activity, FileUtils.FileCallback callback, File outputFile, String outputPath) {
        this.activity = activity;
        this.outputFile = outputFile;
        this.callback = callback;
        this.outputPath = outputPath;
    }

    @Override
    public void onComplete() {
        long endTime = System.currentTimeMillis();
        long diff = endTime - this.startTime;
        File file = this.outputFile;
        // The size is read from outputFile while the callback receives outputPath; bytes divided
        // twice by 1024 give MB, e.g. 1,048,576 bytes gives 1.0.
        float fileSize = file.length() / (float) 1024;
        fileSize /= (float) 1024;
        UserManage.reportAction(this.activity, "extract_audio_time_use", "&timeMillis=" + diff + "&fileSize=" + fileSize + "mb");
        this.callback.onFinished(this.outputPath);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Error and cancel are reported and hand the callback "", as extractAudio does when the
        // task cannot start, so callers leave their loading state.
        UserManage.reportAction(this.activity, "extract_audio_time_use", "&extractState=extract_error&error=" + errorMsg);
        this.callback.onFinished("");
    }

    @Override
    public void onCancel() {
        UserManage.reportAction(this.activity, "extract_audio_time_use", "&extractState=cancel_extract");
        this.callback.onFinished("");
    }

    @Override
    public void onProgress(int progress, long pts) {
    }

    @Override
    public void onStart() {
        // Stamps the start time that onComplete subtracts to get timeMillis.
        this.startTime = System.currentTimeMillis();
        UserManage.reportAction(this.activity, "extract_audio_time_use", "&extractState=start_extract");
    }
}
