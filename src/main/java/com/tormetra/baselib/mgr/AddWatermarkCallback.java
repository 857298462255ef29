package com.tormetra.baselib.mgr;

import android.app.Activity;

import com.coder.ffmpeg.call.IFFmpegCallBack;
import com.tormetra.baselib.utils.FileUtils;

import java.io.File;

/**
 * Answers the run that lays the effect image over a video: the output path once the command
 * finished. Cancel and error delete the partial output and hand back the unprocessed input path,
 * so the caller still receives a video. The answer is given on the activity's UI thread.
 */
public final class AddWatermarkCallback implements IFFmpegCallBack {
    public final Activity activity;
    public final FileUtils.FileCallback callback;
    public final File outputFile;
    public final String outputPath;
    public final String inputPath;

    public AddWatermarkCallback(Activity activity, FileUtils.FileCallback callback, File outputFile, String outputPath, String inputPath) {
        this.activity = activity;
        this.callback = callback;
        this.outputFile = outputFile;
        this.outputPath = outputPath;
        this.inputPath = inputPath;
    }

    private void finish(final String path) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onFinished(path);
            }
        });
    }

    @Override
    public final void onComplete() {
        finish(outputPath);
    }

    @Override
    public final void onError(int errorCode, String errorMsg) {
        outputFile.delete();
        finish(inputPath);
    }

    @Override
    public final void onCancel() {
        outputFile.delete();
        finish(inputPath);
    }

    // Start and progress need no answer.
    @Override
    public final void onStart() {
    }

    @Override
    public final void onProgress(int progress, long pts) {
    }
}
