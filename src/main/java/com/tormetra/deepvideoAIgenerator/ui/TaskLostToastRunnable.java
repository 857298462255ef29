package com.tormetra.deepvideoAIgenerator.ui;

import android.app.Activity;
import android.widget.Toast;

import app.AppContextHolder;

/**
 * Shown when the local row of the task about to be made is missing, so the video cannot be started.
 */
public final class TaskLostToastRunnable implements Runnable {
    @Override
    public void run() {
        Activity activity = AppContextHolder.getCurrentActivity();
        if (activity != null) {
            Toast.makeText(activity, "任务数据丢失，请重新提交", Toast.LENGTH_SHORT).show();
        }
    }
}
