/*
 * Runs one of two jobs, picked by the constructor and stored in mode, and the four Object slots
 * hold different types per mode that run casts back. Mode 0 passes the command to FFmpeg with a
 * callback built from the processor, path, activity and file callback. Mode 1 compares a local
 * file's length with the size a HEAD request reports, and passes the outcome to a ResultCallback.
 */
package com.tormetra.baselib.mgr;

import android.app.Activity;
import android.os.Build;

import com.coder.ffmpeg.jni.FFmpegCommand;
import com.tormetra.baselib.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import chat.ChatHost;

// mode 0 runs an FFmpeg command, mode 1 compares a local file with its remote size
public final class BackgroundTask implements Runnable {
    /**
     * Only the constructors set this, to 0 or 1; run handles 0 in its own case and anything else
     * in the default case, which expects the mode 1 slot types.
     */
    public final int mode;
    public final Object first;
    public final Object second;
    public final String path;
    public final Object third;
    public final Object fourth;

    public BackgroundTask(VideoProcessManage processor, String[] command, String path, Activity activity, FileUtils.FileCallback callback) {
        mode = 0;
        this.first = processor;
        this.second = command;
        this.path = path;
        this.third = activity;
        this.fourth = callback;
    }

    public BackgroundTask(String path, String url, FileUtils.ResultCallback callback, String directory, String fileName) {
        mode = 1;
        this.path = path;
        this.first = url;
        this.second = callback;
        this.third = directory;
        this.fourth = fileName;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                VideoProcessManage processor = (VideoProcessManage) first;
                String[] command = (String[]) second;
                // Any FFmpeg command still running is cancelled before this one starts.
                FFmpegCommand.cancel();
                FFmpegCommand.runCmd(command, new FFmpegCommandCallback(processor, path, (Activity) third, (FileUtils.FileCallback) fourth));
                return;
            }
            default: {
                String path = this.path;
                String url = (String) first;
                FileUtils.ResultCallback callback = (FileUtils.ResultCallback) second;
                String directory = (String) third;
                String fileName = (String) fourth;
                // getContentLengthLong needs API 24 (N); below that the task returns without
                // calling the callback at all.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    return;
                }
                try {
                    long fileLength = new File(path).length();
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    long contentLength;
                    try {
                        connection.setRequestMethod("HEAD");
                        connection.connect();
                        // A HEAD request fetches only headers; when the server sends no
                        // Content-Length this is -1, which can never equal a file length.
                        contentLength = connection.getContentLengthLong();
                    } finally {
                        connection.disconnect();
                    }
                    // A missing local file has length 0. Example: 1048576 local against 1048576
                    // reported gives true; 1048576 against -1 gives false.
                    boolean isMatch = fileLength == contentLength;
                    if (isMatch) {
                        callback.onResult(path, true);
                    } else {
                        // sizes differ: download the file again
                        FileUtils.downloadAsync(url, directory, fileName, new ChatHost(11));
                        // The download runs asynchronously, so false is reported at once, before
                        // the new copy exists.
                        callback.onResult(path, false);
                    }
                } catch (IOException e) {
                    // A failed request reports false and starts no download.
                    callback.onResult(path, false);
                    e.printStackTrace();
                }
            }
        }
    }
}
