/*
 * Completion callback for a file operation started from ExchangeVideoPickCallback. For a non-empty
 * path it hands the path and the VideoProcessManage to a DispatchRunnable, which runs on the
 * enclosing activity's UI thread. The enclosing loading indicator is hidden afterwards.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.text.TextUtils;

import app.tasks2.DispatchRunnable;

import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.utils.FileUtils;

import java.io.File;

public final class FilePathCallback implements FileUtils.FileCallback {
    public final ExchangeVideoPickCallback parent;
    public final VideoProcessManage videoProcessManage;

    @Override
    public void onFinished(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            long fileLength = file.length();
            parent.enclosing.fragmentActivity.runOnUiThread(new DispatchRunnable(this, videoProcessManage, path, 8));
        }
        // This also runs for a null or empty path, so the loading indicator is hidden even when no
        // file was produced.
        parent.enclosing.hideLoading();
    }

    public FilePathCallback(ExchangeVideoPickCallback parent, VideoProcessManage videoProcessManage) {
        this.parent = parent;
        this.videoProcessManage = videoProcessManage;
    }
}
