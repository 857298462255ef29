package com.tormetra.deepvideoAIgenerator.manage;

import android.app.Activity;

import com.tormetra.baselib.utils.FileUtils;

import app.camera.SaveBitmapCallbackTask;

/**
 * 收到文本后切换到UI线程处理
 */
public final class ToastTextCallback implements FileUtils.FileCallback {
    public final Activity activity;

    public ToastTextCallback(Activity activity) {
        this.activity = activity;
    }

    /**
     * Hands the text to the UI thread. The posted task gets this callback, the text, the activity
     * and 9.
     */
    @Override
    public void onFinished(String msg) {
        activity.runOnUiThread(new SaveBitmapCallbackTask(this, msg, activity, 9));
    }
}
