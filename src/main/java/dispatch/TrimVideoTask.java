/*
 * Runs one ffmpeg command when the task is run: any command already running is cancelled first,
 * then this command starts with a callback object built from the processor, output path, activity
 * and file callback, which takes the outcome.
 */
package dispatch;

import android.app.Activity;

import com.coder.ffmpeg.jni.FFmpegCommand;
import com.tormetra.baselib.mgr.FFmpegCommandCallback;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.utils.FileUtils;

/**
 * Runs one ffmpeg command of VideoProcessManage (kind 1: trimVideo's first-20-seconds copy) and
 * hands the output path, or "" on failure, to the callback.
 */
public final class TrimVideoTask implements Runnable {
    public final VideoProcessManage processor;
    public final String[] command;
    public final String outputPath;
    public final Activity activity;
    public final FileUtils.FileCallback callback;
    public final int kind;

    public TrimVideoTask(VideoProcessManage processor, String[] command, String outputPath, Activity activity,
                         FileUtils.FileCallback callback, int kind) {
        this.processor = processor;
        this.command = command;
        this.outputPath = outputPath;
        this.activity = activity;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The cancel is a static call, so it stops whatever ffmpeg command is running, not only
        // one from this task.
        FFmpegCommand.cancel();
        // The command array is passed as given.
        FFmpegCommand.runCmd(command, new FFmpegCommandCallback(processor, outputPath, activity, callback));
    }
}
