package com.tormetra.baselib.mgr;

import android.app.Activity;

import com.coder.ffmpeg.jni.FFmpegCommand;
import com.tormetra.baselib.utils.FileUtils;

import java.io.File;

/**
 * Takes the sound track of a video into an MP3 at audioPath (replacing the last one);
 * ExtractAudioCallback reports the run and hands audioPath on, or "" when it fails or is cancelled.
 */
public final class ExtractAudioTask implements Runnable {
    public final VideoProcessManage processor;
    public final String audioPath;
    public final String videoPath;
    public final Activity activity;
    public final FileUtils.FileCallback callback;

    public ExtractAudioTask(VideoProcessManage processor, String audioPath, String videoPath, Activity activity,
                            FileUtils.FileCallback callback) {
        this.processor = processor;
        this.audioPath = audioPath;
        this.videoPath = videoPath;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        File audioFile = new File(audioPath);
        if (audioFile.exists()) {
            audioFile.delete();
        }
        String[] command = {"ffmpeg", "-i", videoPath, "-vn", "-acodec", "libmp3lame", "-q:a", "2", audioPath};
        VideoProcessManage.joinCommand(command);
        FFmpegCommand.cancel();
        FFmpegCommand.runCmd(command, new ExtractAudioCallback(activity, callback, audioFile, audioPath));
    }
}
