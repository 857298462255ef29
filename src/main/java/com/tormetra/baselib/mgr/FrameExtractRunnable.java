package com.tormetra.baselib.mgr;

import android.app.Activity;

import java.io.File;
import java.util.ArrayList;

/**
 * Cuts an uploaded video into pictures for the picture audit, at a rate that falls with the
 * video's length (as the trailer extraction does): under 4 s one frame a second, up to 30 s one
 * every 5 s, up to 180 s one every 8 s, longer about one every 16 s. FrameExtractTask runs the
 * extraction and the listener gets the frames.
 */
public final class FrameExtractRunnable implements Runnable {
    public final VideoProcessManage processor;
    public final String videoPath;
    public final String framePattern;
    public final Activity activity;
    public final VideoProcessManage.FrameExtractListener listener;
    public final ArrayList frames;
    public final File frameDir;

    public FrameExtractRunnable(VideoProcessManage processor, String videoPath, String framePattern, Activity activity,
                                VideoProcessManage.FrameExtractListener listener, ArrayList frames, File frameDir) {
        this.processor = processor;
        this.videoPath = videoPath;
        this.framePattern = framePattern;
        this.activity = activity;
        this.listener = listener;
        this.frames = frames;
        this.frameDir = frameDir;
    }

    @Override
    public final void run() {
        long seconds = VideoProcessManage.getVideoDuration(videoPath) / 1000L;
        float frameRate = seconds < 4 ? 1.0F : seconds < 31 ? 0.2F : seconds < 181 ? 0.125F : 0.06F;
        new FrameExtractTask(processor, videoPath, frameRate, framePattern, activity, listener, frames, frameDir).run();
    }
}
