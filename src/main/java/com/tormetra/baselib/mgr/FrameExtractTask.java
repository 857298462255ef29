/*
 * Builds an FFmpeg command that samples a video at a fixed frame rate into the output pattern and
 * runs it on whatever thread executes this Runnable. Results go to a FrameExtractCallback built
 * from the activity, listener, frame list and output directory.
 */
package com.tormetra.baselib.mgr;

import android.app.Activity;

import com.coder.ffmpeg.jni.FFmpegCommand;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FrameExtractTask implements Runnable {
    public final VideoProcessManage processor;
    public final String inputPath;
    public final float frameRate;
    public final String outputPattern;
    public final Activity activity;
    public final VideoProcessManage.FrameExtractListener listener;
    public final List frames;
    public final File outputDir;

    public FrameExtractTask(VideoProcessManage videoProcessor, String str, float f, String str2, Activity activity, VideoProcessManage.FrameExtractListener anonymousClass1, ArrayList arrayList, File file) {
        this.processor = videoProcessor;
        this.inputPath = str;
        this.frameRate = f;
        this.outputPattern = str2;
        this.activity = activity;
        this.listener = anonymousClass1;
        this.frames = arrayList;
        this.outputDir = file;
    }

    @Override
    public final void run() {
        // -y overwrites existing outputs; the float rate uses Java's float formatting, so 0.5f
        // gives fps=0.5 and 2f gives fps=2.0; -qscale:v sets the video quality scale to 20.
        String[] command = {"ffmpeg", "-y", "-i", inputPath, "-vf", "fps=" + frameRate, "-qscale:v", String.valueOf(20), outputPattern};
        VideoProcessManage.joinCommand(command);
        // Any FFmpeg command still running is cancelled before this one is started.
        FFmpegCommand.cancel();
        FrameExtractCallback callback = new FrameExtractCallback(activity, listener, 
            frames, outputDir);
        FFmpegCommand.runCmd(command, callback);
    }
}
