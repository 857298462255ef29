/*
 * Takes the text from a FileUtils file operation and posts a TaskRunnable, built with that text
 * and the code 8, to the held activity's UI thread.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import android.app.Activity;

import com.tormetra.baselib.utils.FileUtils;

import app.media.ui.TaskRunnable;

/**
 * 收到文本后切换到UI线程处理
 */
public final class PopupTextCallback implements FileUtils.FileCallback {
    public final Activity activity;

    public PopupTextCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(String msg) {
        activity.runOnUiThread(new TaskRunnable(this, activity, msg, 8));
    }
}
