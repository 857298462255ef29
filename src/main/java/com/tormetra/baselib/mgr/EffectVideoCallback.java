/*
 * Receives FFmpeg events for one video job and returns a file path to the caller. onStart records
 * the start time. On completion, the output is handed to a DelayedEffectTask one second later when
 * an effect is wanted and the effect image exists; otherwise the output path goes straight to the
 * callback. The elapsed time and output size are then reported. Cancel and error hand back the
 * untouched input path instead.
 */
package com.tormetra.baselib.mgr;

import android.app.Activity;
import android.os.Handler;

import tasks.DelayedEffectTask;

import com.coder.ffmpeg.call.IFFmpegCallBack;
import com.tormetra.baselib.utils.FileUtils;

import java.io.File;

public final class EffectVideoCallback implements IFFmpegCallBack {

    public final VideoProcessManage owner;
    public final Activity activity;
    public final FileUtils.FileCallback callback;
    public final String outputPath;
    public final File outputFile;
    public long startTime;
    public final Boolean needEffect;
    public final String inputPath;

    public EffectVideoCallback(VideoProcessManage owner, FileUtils.FileCallback callback,
                        String inputPath, Activity activity, Boolean needEffect,
                        String outputPath, File outputFile) {
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
        this.outputPath = outputPath;
        this.outputFile = outputFile;
        this.needEffect = needEffect;
        this.inputPath = inputPath;
    }

    @Override
    public final void onCancel() {
        // Falls back to the input path so the caller still receives an existing file.
        callback.onFinished(inputPath);
    }

    @Override
    public final void onComplete() {
        // 需要特效且特效图片存在时，延迟1秒再处理
        String targetEffectPath = FileUtils.getAppFilesDir(activity,"ai_koubo_pic")+File.separator+"effict_happynewyear.png";
        if(needEffect&&android.support.v4.media.PhotoViewListener.fileExists(targetEffectPath)) {
            Handler handler = owner.mainHandler;
            // Posted on the owner's main handler with a 1000 ms delay, passing this callback, the
            // output path and the caller's callback to the task.
            handler.postDelayed(new DelayedEffectTask(this, outputPath, callback, 1), 1000L);
        } else {
            callback.onFinished(outputPath);
        }

        long timeMillis = System.currentTimeMillis() - startTime;
        // Converts bytes to MB, for example 5,242,880 / 1024 / 1024 = 5.0; this is read right
        // after the delayed task is scheduled, before it runs.
        float fileSize = outputFile.length() / 1024f / 1024f;
        UserManage.reportAction(activity, "compress_video_time_use", "&timeMillis=" + timeMillis + "&fileSize=" + fileSize + "mb");
    }

    @Override
    public final void onError(int code, String message) {
        callback.onFinished(inputPath);
    }

    @Override
    public final void onProgress(int progress, long progressTime) {
    }

    @Override
    public final void onStart() {
        startTime = System.currentTimeMillis();
    }
}
