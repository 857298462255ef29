/*
 * Runnable that runs one FFmpeg command on whatever executor it is submitted to. Its callback is
 * an EffectVideoCallback built from the same processor, listener, output name, activity, flag, tag
 * and output file; this class only forwards those values and reads none of them itself.
 */
package com.tormetra.baselib.mgr;

import android.app.Activity;

import com.coder.ffmpeg.jni.FFmpegCommand;
import com.tormetra.baselib.utils.FileUtils;

import java.io.File;

public final class FfmpegCommandTask implements Runnable {
    public final VideoProcessManage processor;
    public final String[] commands;
    public final FileUtils.FileCallback listener;
    public final String outputName;
    public final Activity activity;
    public final Boolean flag;
    public final String tag;
    public final File outputFile;

    public FfmpegCommandTask(VideoProcessManage processor, String[] commands, FileUtils.FileCallback listener, String outputName, Activity activity, Boolean flag, String tag, File outputFile) {
        this.processor = processor;
        this.commands = commands;
        this.listener = listener;
        this.outputName = outputName;
        this.activity = activity;
        this.flag = flag;
        this.tag = tag;
        this.outputFile = outputFile;
    }

    @Override
    public void run() {
        String[] cmds = this.commands;
        // The callback is built inside run, on the executing thread, not in the constructor.
        EffectVideoCallback cb = new EffectVideoCallback(this.processor, this.listener, this.outputName, this.activity, this.flag, this.tag, this.outputFile);
        FFmpegCommand.runCmd(cmds, cb);
    }
}
