/*
 * Gathers extracted frames from frameDir for a FrameExtractListener. After FFmpeg completes, every
 * file path found there is appended to frames in unspecified order. Error and cancel pass frames
 * on without adding anything. Start, error and cancel are reported as compress_video_time_use
 * actions.
 */
package com.tormetra.baselib.mgr;

import android.app.Activity;

import com.coder.ffmpeg.call.IFFmpegCallBack;

import java.io.File;
import java.util.List;

public final class FrameExtractCallbackV2 implements IFFmpegCallBack {
    public final Activity activity;
    public final VideoProcessManage.FrameExtractListener callback;
    public final List frames;
    public final File frameDir;

    public FrameExtractCallbackV2(Activity activity, VideoProcessManage.FrameExtractListener callback, List frames, File frameDir) {
        this.activity = activity;
        this.callback = callback;
        this.frames = frames;
        this.frameDir = frameDir;
    }

    @Override
    public void onComplete() {
        long endTime = System.currentTimeMillis();

        File[] fileArray = frameDir.listFiles();
        // A missing or unreadable frameDir gives null here, leaving frames as the caller supplied
        // it.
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
