package com.tormetra.deepvideoAIgenerator.manage;

import android.app.Activity;
import android.util.Log;

import app.AppLifecycleManager;

import com.tormetra.baselib.pop.PopPermissionTipWindow;
import com.tormetra.baselib.utils.FileOpener;

public final class VideoOpenManager {
    public static volatile VideoOpenManager instance;
    public PopPermissionTipWindow popWindow;

    /**
     * Double-checked locking. The volatile field makes sure other threads see the instance only
     * after it is fully constructed.
     */
    public static VideoOpenManager getInstance() {
        if (instance == null) {
            synchronized (VideoOpenManager.class) {
                if (instance == null) {
                    instance = new VideoOpenManager();
                }
            }
        }
        return instance;
    }

    public static void openVideo(String path) {
        Activity activity = AppLifecycleManager.getCurrentActivity();

        Log.d("appdev","openByOther");
        FileOpener.openFile(activity, path, "video/*");

    }

    /**
     * Shows the permission tip popup over activity (kept in popWindow) while the system storage
     * request runs; the popup is built on the UI thread.
     */
    public void requestStoragePermission(Activity activity, String tipContent) {
        activity.runOnUiThread(new app.tasks2.DispatchRunnable(this, activity, tipContent, 4));
    }

    /**
     * Called when the permission result comes back: a tip popup still shown is dismissed on the
     * UI thread of the current activity.
     */
    public void performResume() {
        Activity activity = AppLifecycleManager.getCurrentActivity();
        if (popWindow != null && activity != null) {
            activity.runOnUiThread(new androidx.activity.DeferredTaskRunnable(25, this));
        }
    }
}
