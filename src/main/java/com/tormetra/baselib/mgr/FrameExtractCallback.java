/*
 * Collects the frames FFmpeg wrote into frameDir and hands them to the FrameExtractListener. On
 * completion each file path in frameDir is appended to frames, in listFiles order, which File does
 * not define. On error or cancel the list is passed on as it stands. Start, error and cancel are
 * each reported as a compress_video_time_use action.
 */
package com.tormetra.baselib.mgr;

import android.app.Activity;

import com.coder.ffmpeg.call.IFFmpegCallBack;

import java.io.File;
import java.util.List;

public final class FrameExtractCallback implements IFFmpegCallBack {
    public final Activity activity;
    public final VideoProcessManage.FrameExtractListener callback;
    public final List frames;
    public final File frameDir;

    public FrameExtractCallback(Activity activity, VideoProcessManage.FrameExtractListener callback, List frames, File frameDir) {
        this.activity = activity;
        this.callback = callback;
        this.frames = frames;
        this.frameDir = frameDir;
    }

    @Override
    public void onComplete() {
        long endTime = System.currentTimeMillis();

        File[] fileArray = frameDir.listFiles();
        // listFiles returns null when frameDir is not a readable directory; frames is then passed
        // on unchanged.
        if (fileArray != null) {
            for (File f : fileArray) {
                frames.add(f.getPath());
            }
        }
        callback.onFrameExtract(frames);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        UserManage.reportAction(activity, "compress_video_time_use", "&zipState=zip_error&error=" + errorMsg);
        callback.onFrameExtract(frames);
    }

    @Override
    public void onCancel() {
        UserManage.reportAction(activity, "compress_video_time_use", "&zipState=cancel_zip");
        callback.onFrameExtract(frames);
    }

    @Override
    public void onProgress(int progress, long pts) {
    }

    @Override
    public void onStart() {
        long startTime = System.currentTimeMillis();
        UserManage.reportAction(activity, "compress_video_time_use", "&zipState=start_zip");
    }
}
