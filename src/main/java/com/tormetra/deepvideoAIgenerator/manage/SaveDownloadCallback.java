package com.tormetra.deepvideoAIgenerator.manage;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.deepvideoAIgenerator.ui.SaveVideoResultNotifier;

/**
 * Download of a remote video the user wants to keep: once the file is on the device it is copied
 * into the album, and the result is shown as a toast. An empty path means the download failed.
 */
public final class SaveDownloadCallback implements FileUtils.FileCallback {
    public final Activity activity;

    public SaveDownloadCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "视频下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        CommonUtils.saveVideoToAlbum(activity, filePath, new SaveVideoResultNotifier());
    }
}
