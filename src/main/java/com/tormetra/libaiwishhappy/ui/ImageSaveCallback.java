/*
 * Receives the saved image path from FileUtils and passes it, with this callback, to a
 * SwitchRunnable run on the restore activity's UI thread.
 */
package com.tormetra.libaiwishhappy.ui;

import com.tormetra.baselib.utils.FileUtils;

import app.guide.SwitchRunnable;

public final class ImageSaveCallback implements FileUtils.FileCallback {
    public final AiCalsaRixRestoreActivity activity;

    public ImageSaveCallback(AiCalsaRixRestoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished(String imagePath) {
        activity.runOnUiThread(new SwitchRunnable(this, 11, imagePath));
    }
}
