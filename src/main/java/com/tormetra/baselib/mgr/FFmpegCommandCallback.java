package com.tormetra.baselib.mgr;

import android.app.Activity;

import com.coder.ffmpeg.call.IFFmpegCallBack;
import com.tormetra.baselib.utils.FileUtils;

/**
 * Answers one trim or cut run of VideoProcessManage on the activity's UI thread: the output path
 * when the command finished, "" when it failed or was cancelled.
 */
public final class FFmpegCommandCallback implements IFFmpegCallBack {
    public final VideoProcessManage processor;
    public final String outputPath;
    public final Activity activity;
    public final FileUtils.FileCallback callback;

    public FFmpegCommandCallback(VideoProcessManage processor, String outputPath, Activity activity,
                                 FileUtils.FileCallback callback) {
        this.processor = processor;
        this.outputPath = outputPath;
        this.activity = activity;
        this.callback = callback;
    }

    public final void finish(final String path) {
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
        finish("");
    }

    @Override
    public final void onCancel() {
        finish("");
    }

    // Start and progress need no answer.
    @Override
    public final void onStart() {
    }

    @Override
    public final void onProgress(int progress, long pts) {
    }
}
