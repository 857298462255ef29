package com.tormetra.libaitrailer.ui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Handles a finished launched activity for the works fragment. Only result code -1
 * (Activity.RESULT_OK) posts a ReloadRunnable on the UI thread; other codes are ignored.
 */
public final class TrailerResultCallback implements ActivityResultCallback {
    public final PicSingWorksFragment owner;

    public TrailerResultCallback(PicSingWorksFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(Object obj) {
        if (((ActivityResult) obj).getResultCode() == -1) {
            this.owner.fragmentActivity.runOnUiThread(new ReloadRunnable(this));
        }
    }
}
