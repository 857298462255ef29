/*
 * FileCallback that moves the result onto the UI thread: onFinished posts, through runOnUiThread,
 * a TaskRunnable carrying this callback, the activity, the path and the value 4.
 */
package com.tormetra.baselib.mgr;

import android.app.Activity;

import com.tormetra.baselib.utils.FileUtils;

import app.media.ui.TaskRunnable;

public final class UiThreadMessageCallback implements FileUtils.FileCallback {
    public final Activity activity;

    public UiThreadMessageCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(String path) {
        this.activity.runOnUiThread(new TaskRunnable(this, this.activity, path, 4));
    }
}
