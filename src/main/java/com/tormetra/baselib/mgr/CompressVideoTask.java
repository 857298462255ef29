/*
 * A Runnable whose constructor only stores its arguments; the run method builds one ffmpeg command
 * that re-encodes inputPath into compressedPath and starts it. Nothing is encoded until run is
 * called.
 */
package com.tormetra.baselib.mgr;

import android.app.Activity;

import com.coder.ffmpeg.jni.FFmpegCommand;
import com.tormetra.baselib.utils.FileUtils;

import java.io.File;

/**
 * Re-encodes a video smaller (H.264 at CRF 28, AAC audio) into compressedPath; VideoCompressCallback
 * reports the run and hands compressedPath on.
 */
public final class CompressVideoTask implements Runnable {
    public final VideoProcessManage processor;
    public final String inputPath;
    public final String compressedPath;
    public final Activity activity;
    public final FileUtils.FileCallback callback;

    public CompressVideoTask(VideoProcessManage processor, String inputPath, String compressedPath, Activity activity,
                             FileUtils.FileCallback callback) {
        this.processor = processor;
        this.inputPath = inputPath;
        this.compressedPath = compressedPath;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The -y flag lets ffmpeg overwrite a file already at compressedPath, veryfast trades size
        // for speed, and the audio is set to 128 kbit/s.
        String[] command = {"ffmpeg", "-y", "-i", inputPath, "-c:v", "libx264", "-crf", "28", "-preset", "veryfast",
                "-c:a", "aac", "-b:a", "128k", compressedPath};
        VideoProcessManage.joinCommand(command);
        // Any command already running is cancelled before this one starts, so this run replaces
        // it.
        FFmpegCommand.cancel();
        // The callback gets the output File as well as its path.
        FFmpegCommand.runCmd(command, new VideoCompressCallback(activity, callback, new File(compressedPath), compressedPath));
    }
}
