package com.tormetra.deepvideoAIgenerator.manage;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.tormetra.baselib.utils.FileUtils;

/**
 * Download of a remote video the user wants to share: once the file is on the device it is handed
 * to another app (VideoOpenManager.openVideo). An empty path means the download failed.
 */
public final class ShareDownloadCallback implements FileUtils.FileCallback {
    public final Activity activity;

    public ShareDownloadCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished(final String filePath) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(filePath)) {
                    Toast.makeText(activity, "视频下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    VideoOpenManager.openVideo(filePath);
                }
            }
        });
    }
}
